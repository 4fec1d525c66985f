/*
 * Uploads saved error logs from the xiangtan/errorlog folder on external storage to the server,
 * then stops itself. onCreate collects the folder's entries with checkFileExists. readFileContent
 * reads at most the first three as UTF-8 and passes each non-empty text to upLoadLog. upLoadLog
 * posts it with the device model and tags the request with that file's list index. putCount counts
 * posts sent and resultCount counts replies; a success reply deletes the file at the returned
 * index, and the service stops once the two counts match or when nothing was posted.
 */
package com.melverio.talkshare.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.network.callback.StringCallback;
import com.melverio.talkshare.network.util.OkHttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.apache.http.util.EncodingUtils;

public class UpLoadLogService extends Service {
    /**
     * Entries found in the log folder; their list indexes are sent as request ids, so the order
     * must stay fixed while uploads are pending.
     */
    private ArrayList<File> fileArray;

    /**
     * Posts sent so far; each reply bumps resultCount, and equal counts mean the last reply is in.
     */
    private int putCount = 0;
    private int resultCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        // Null means no mounted storage, no folder or an empty folder, so with nothing to send the
        // service stops at once.
        fileArray = checkFileExists();
        if (fileArray == null || fileArray.size() == 0) {
            onDestroy();
            return;
        }

        readFileContent(fileArray);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Code in this class ends the service by calling onDestroy directly, so stopSelf here is
        // what asks the system to stop it.
        stopSelf();

        super.onDestroy();
    }

    /**
     * Returns null when external storage is not mounted, the folder does not exist or lists no
     * entries; otherwise every existing entry, with no check that it is a plain file.
     */
    private ArrayList<File> checkFileExists() {
        ArrayList<File> list = null;;
        //判断SD卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!sdCardExist) {
            return list;
        }

        String resetLogPath = Environment.getExternalStorageDirectory().getPath() + "/xiangtan/errorlog/";

        File file = new File(resetLogPath);
        if (!file.exists()) {
            return list;
        }

        String[] tempList = file.list();
        if (tempList == null || tempList.length <= 0) {
            return list;
        }

        list = new ArrayList<>();
        File[] files = file.listFiles();
        if (files != null && files.length != 0) {
            for (File fileObj : files) {
                if (fileObj != null && fileObj.exists()) {
                    list.add(fileObj);
                }
            }
        } else {
            list = null;
        }
        return list;
    }

    /**
     * Deletes the file whose index came back as the request id, ignoring an index outside the
     * list, then stops the service if this was the last outstanding reply; resultCount must be
     * bumped before the call.
     */
    private void deleteFile(int deleteIndex) {
        if (fileArray != null && fileArray.size() != 0 && deleteIndex < fileArray.size()) {
            File file = fileArray.get(deleteIndex);
            file.delete();
        }

        if(putCount == resultCount){
            onDestroy();
        }

    }

    /**
     * 读取文件内容
     */
    private void readFileContent(ArrayList<File> fileArrayList) {

        // Caps one run at three files: with five logs only indices 0, 1 and 2 are read, and the
        // other two stay on disk for a later start.
        for (int i = 0; i < (fileArrayList.size() > 3 ? 3 : fileArrayList.size()); i++) {
            File file = fileArrayList.get(i).getAbsoluteFile();
            String res = "";
            FileInputStream fin = null;
            try{
                fin = new FileInputStream(file);
                // Reads the whole file in one call into a buffer sized by available().
                int length = fin.available();
                byte [] buffer = new byte[length];
                fin.read(buffer);
                res = EncodingUtils.getString(buffer, "UTF-8");
                fin.close();
            }catch(Exception e){
                e.printStackTrace();
                // A read failure leaves res empty, so that file is not posted and not counted in
                // putCount.
                res = "";
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (Exception ce) {
                        ce.printStackTrace();
                    }
                }
            }

            if(!TextUtils.isEmpty(res)){
                upLoadLog(res, i);
            }

        }

        // Nothing was posted, so no reply will come to stop the service; it stops here.
        if (putCount == 0) {
            onDestroy();
        }
    }

    private void upLoadLog(String infoMsg, int fileIndex) {
        // Counted before the request goes out, so every post made is matched by a later reply.
        putCount ++;
        HashMap<String, String> map = new HashMap<>();
        map.put("os", Build.MODEL);
        map.put("errorLog", infoMsg);
        // The file index is passed as the request id so the reply can name which file to delete.
        OkHttpUtils.post().url(((BaseApplication)getApplication()).getNowURL("/system/receive/errorLog")).params(map).id(fileIndex).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, int backCode, Exception e, int id) {
                // A failed post still counts as a reply, but its file is not deleted and stays in
                // the folder.
                resultCount ++;
                if(putCount == resultCount){
                    onDestroy();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Counted before deleteFile, which compares the counts to decide whether to stop.
                resultCount ++;
                deleteFile(id);
            }
        });
    }
}
