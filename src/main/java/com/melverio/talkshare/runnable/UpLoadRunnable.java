/*
 * Uploads one file to Qiniu storage through a shared UploadManager, retries failed attempts, and
 * reports progress and the final outcome to optional listeners. The completion handler of run
 * either reports success, stays silent after a cancellation, or calls run again until the retry
 * budget is spent. After that it reports the failure with the key "error". cancelUpLoad sets a
 * flag that the SDK polls through the cancellation signal. Listeners should be set before run is
 * called.
 */
package com.melverio.talkshare.runnable;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

import org.json.JSONObject;

public class UpLoadRunnable implements Runnable{

    public File upLoadFile;
    private String keyName;
    private String qiNiuToken;
    private UploadManager uploadManager;
    /**
     * Counts retries across the recursive run calls for the life of this object; nothing resets
     * it.
     */
    private int upLoadCount = 0;

    public UpLoadRunnable(File upLoadFile, String keyName, String qiNiuToken, UploadManager uploadManager) {
        this.upLoadFile = upLoadFile;
        this.keyName = keyName;
        this.qiNiuToken = qiNiuToken;
        this.uploadManager = uploadManager;
    }

    /**
     * volatile so that a cancel made on one thread is seen by the SDK's cancellation check and by
     * the completion handler, whatever thread they run on.
     */
    private volatile boolean isCancelled = false;

    public void cancelUpLoad(){
        isCancelled = true;
    }

    @Override
    public void run() {
        uploadManager.put(upLoadFile, keyName, qiNiuToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    if (upLoadResultListener != null) {
                        upLoadResultListener.upLoadResult(upLoadFile.getAbsolutePath(), key,info, response);
                    }
                } else if (info.isCancelled() || isCancelled) {
                    // A cancelled upload is neither retried nor reported: whoever cancelled it
                    // (UpLoadToQiNiuUtil.cancelUpLoad/cancelAllUpLoad) has already dropped it.
                } else {
                    // Allows three retries, so a file is tried at most four times: the first
                    // attempt runs with the count at 0, and the retries run as it goes to 1, 2 and
                    // 3.
                    if (upLoadCount < 3) {
                        upLoadCount += 1;
                        run();
                    } else {
                        if (upLoadResultListener != null) {
                            upLoadResultListener.upLoadResult(upLoadFile.getAbsolutePath(), "error", info, response);
                        }
                    }
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                if (progressListener != null){
                    progressListener.porgress(key,percent);
                }
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return isCancelled;
            }
        }));
    }


    private ProgressListener progressListener;
    public void setProgressListener(ProgressListener progressListener){
        this.progressListener = progressListener;
    }

    public interface ProgressListener{
        void porgress(String key, double percent);
    }

    private UpLoadResultListener upLoadResultListener;
    public void setUpLoadResultListener(UpLoadResultListener upLoadResultListener){
        this.upLoadResultListener = upLoadResultListener;
    }

    public interface UpLoadResultListener{
        void upLoadResult(String path, String key, ResponseInfo responseInfo, JSONObject jsonObject);
    }

}
