/*
 * Uploads files to Qiniu cloud storage through one shared UploadManager and collects the results
 * of a batch. Each upLoadFile call names the object, wraps it in an UpLoadRunnable and runs it on
 * the ThreadPoolManager pool, keeping it in runnableHashMap under that name. The runnable calls
 * back into porgress and upLoadResult. Successful results gather in fileKeyHashMap, which goes to
 * the listener when the last pending upload finishes. A key of "error" cancels everything and
 * reports null instead.
 */
package com.melverio.talkshare.util;

import android.os.Build;
import android.os.Environment;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.melverio.talkshare.runnable.UpLoadRunnable;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 将数据上传值七牛
 */
public class UpLoadToQiNiuUtil implements UpLoadRunnable.ProgressListener, UpLoadRunnable.UpLoadResultListener {


    /**
     * Built once in the constructor and handed to every UpLoadRunnable, so all uploads share its
     * chunk size, timeouts, zone and resume recorder.
     */
    private UploadManager uploadManager;

    private UpLoadResultListener upLoadResultListener;
    private ProgressListener progressListener;
    /**
     * Pending uploads keyed by object name; an entry leaves on success, cancel or error, so its
     * size shows how many are still running.
     */
    private HashMap<String, UpLoadRunnable> runnableHashMap;
    /**
     * File path to object name for each finished upload, held until the whole batch is reported
     * and then cleared.
     */
    private HashMap<String, String> fileKeyHashMap;
    public static volatile UpLoadToQiNiuUtil upLoadToQiNiuUtil;

    /**
     * Builds the shared instance on first use; the volatile field plus the second null check
     * inside the lock keep two threads from each creating one.
     */
    public static UpLoadToQiNiuUtil getUpLoadToQiNiuUtil() {
        if (upLoadToQiNiuUtil == null) {
            synchronized (UpLoadToQiNiuUtil.class) {
                if (upLoadToQiNiuUtil == null) {
                    upLoadToQiNiuUtil = new UpLoadToQiNiuUtil();
                }
            }
        }
        return upLoadToQiNiuUtil;
    }

    public UpLoadToQiNiuUtil() {
        String dir = Environment.getExternalStorageDirectory().getPath() + "/xiangtan/qiniu/";
        Recorder recorder = null;
        try {
            // If the recorder cannot be created, recorder stays null and the configuration below
            // is built with null.
            recorder = new FileRecorder(dir);
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Names each chunk-resume record as key + "_._" + the reversed absolute path, so key "k"
        // and file "/a/b.jpg" give "k_._gpj.b/a/".
        KeyGenerator keyGen = new KeyGenerator() {
            @Override
            public String gen(String key, File file) {

                String path = file.getAbsolutePath();
                return key + "_._" + new StringBuffer(path).reverse();
            }
        };

        // 重用uploadManager。一般地，只需要创建一个uploadManager对象
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .recorder(recorder)
                .recorder(recorder, keyGen)        // recorder分片上传时，已上传片记录器
                .zone(FixedZone.zone0)        // 设置七牛云上的区域
                .build();
        uploadManager = new UploadManager(config);

        runnableHashMap = new HashMap<>();
        fileKeyHashMap = new HashMap<>();
    }

    /**
     * The object name is yyyyMMdd + stored userId + "_" + device brand + HHmmssSSS + "_" + a hash of
     * the file's path, so two files sent in the same millisecond keep names of their own.
     */
    public UpLoadToQiNiuUtil upLoadFile(String token, File file) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        // getIntData returns -1 when no userId is stored, so the name then carries "-1" in that
        // place.
        String key = dateFormat.format(new Date()) + SharedPreferencesUtil.getInstance().getIntData("userId") + "_" + Build.BRAND;

        SimpleDateFormat format = new SimpleDateFormat("HHmmssSSS");
        String time = format.format(new Date());
        String keyName = key + time + "_" + Integer.toHexString(file.getAbsolutePath().hashCode());
        UpLoadRunnable upLoadRunnable = new UpLoadRunnable(file, keyName, token, uploadManager);
        upLoadRunnable.setProgressListener(this);
        upLoadRunnable.setUpLoadResultListener(this);
        // Registered before execute so the entry already exists when the runnable reports back and
        // upLoadResult removes it.
        runnableHashMap.put(keyName, upLoadRunnable);
        ThreadPoolManager.getInstance().execute(upLoadRunnable);

        return this;
    }

    /**
     * Stops the runnable, drops it from the pool and forgets it; an unknown key changes nothing.
     */
    public void cancelUpLoad(String key) {
        if (runnableHashMap != null && runnableHashMap.size() != 0) {
            UpLoadRunnable upLoadRunnable = runnableHashMap.get(key);
            if (upLoadRunnable != null) {
                upLoadRunnable.cancelUpLoad();
                ThreadPoolManager.getInstance().remove(upLoadRunnable);
            }
            runnableHashMap.remove(key);
        }

    }

    public void cancelAllUpLoad() {


        if (runnableHashMap != null && runnableHashMap.size() != 0) {
            for (Map.Entry<String, UpLoadRunnable> runnableEntry : runnableHashMap.entrySet()) {
                runnableEntry.getValue().cancelUpLoad();
                ThreadPoolManager.getInstance().remove(runnableEntry.getValue());
            }
            runnableHashMap.clear();
        }

    }

    @Override
    public void porgress(String fileName, double percent) {
        if (progressListener != null) {
            progressListener.porgress(fileName, percent);
        }
    }

    @Override
    public void upLoadResult(String filePath, String key, ResponseInfo info, JSONObject response) {

        // Any failure aborts the whole batch: all uploads are cancelled, both maps emptied and the
        // listener gets null.
        if ("error".equals(key)) {
            cancelAllUpLoad();

            ThreadPoolManager.getInstance().remove(runnableHashMap.get(key));
            if (upLoadResultListener != null)
                upLoadResultListener.upLoadResult(null);
            runnableHashMap.clear();
            fileKeyHashMap.clear();
        } else {
            fileKeyHashMap.put(filePath, key);
            // A size of 1 means this finishing upload is the last one still registered, so the
            // batch is complete. The listener receives the live map, which is cleared right after,
            // so it must copy what it keeps.
            if (runnableHashMap != null && 1 == runnableHashMap.size()) {
                if (upLoadResultListener != null) {
                    upLoadResultListener.upLoadResult(fileKeyHashMap);
                }
                fileKeyHashMap.clear();
            }
            ThreadPoolManager.getInstance().remove(runnableHashMap.get(key));
            runnableHashMap.remove(key);

        }


    }

    public UpLoadToQiNiuUtil setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    public UpLoadToQiNiuUtil setUpLoadResultListener(UpLoadResultListener upLoadResultListener) {
        this.upLoadResultListener = upLoadResultListener;
        return this;
    }

    /**
     * Called once per batch with file path to object name, or with null after a failure.
     */
    public interface UpLoadResultListener {
        void upLoadResult(HashMap<String, String> fileKeyHashMap);
    }

    public interface ProgressListener {
        void porgress(String key, double percent);
    }
}
