package com.melverio.talkshare.utils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Uploads one file or picture to QiNiu under the given key and token, then tells the listener
 * (on the main thread, as the SDK answers) with the caller's tag: 1 and the service's answer
 * (holding "key") when it went through, else 0 and the answer or the error.
 */
public class UploadImgThead extends Thread {

    public interface UploadListener {
        void upLoadListener(Object object, int isSucess, JSONObject jsonData);
    }

    private final UploadManager uploadManager;
    private final Object data;
    private final String key;
    private final String token;
    private final Object tag;
    private UploadListener uploadListener;

    public UploadImgThead(UploadManager uploadManager, File file, String key, String token, Object tag) {
        this(uploadManager, (Object) file, key, token, tag);
    }

    public UploadImgThead(UploadManager uploadManager, byte[] bytes, String key, String token, Object tag) {
        this(uploadManager, (Object) bytes, key, token, tag);
    }

    private UploadImgThead(UploadManager uploadManager, Object data, String key, String token, Object tag) {
        this.uploadManager = uploadManager;
        this.data = data;
        this.key = key;
        this.token = token;
        this.tag = tag;
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void run() {
        UpCompletionHandler handler = new UpCompletionHandler() {
            @Override
            public void complete(String k, ResponseInfo info, JSONObject response) {
                if (uploadListener == null) {
                    return;
                }
                if (info.isOK()) {
                    uploadListener.upLoadListener(tag, 1, response);
                } else {
                    JSONObject error = response;
                    if (error == null) {
                        error = new JSONObject();
                        try {
                            error.put("error", info.error);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    uploadListener.upLoadListener(tag, 0, error);
                }
            }
        };
        if (data instanceof File) {
            uploadManager.put((File) data, key, token, handler, null);
        } else {
            uploadManager.put((byte[]) data, key, token, handler, null);
        }
    }
}
