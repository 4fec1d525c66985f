/*
 * Offers an app update and, when the user accepts, downloads the package and hands it to the
 * system installer. doNewVersionUpdate builds the prompt text and a PromitDialog. Its confirm
 * listener opens an UpdateDialog and calls downFile, which runs the body of the thread field on a
 * new thread. That body streams the response into a file named "app" in external storage and posts
 * progress codes to progressHandler. On completion it posts down, which closes the progress dialog
 * and launches the installer on the same file. The fields downCount, FileLength and
 * DownedFileLength are shared between the worker thread and the handlers.
 */
package com.melverio.talkshare.setting.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.melverio.talkshare.setting.bean.UpdateAppVo;
import com.melverio.talkshare.util.PackageInfoUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.promitdialog.PromitDialog;
import com.melverio.talkshare.view.promitdialog.UpdateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 *
 *安装新版本
 *
 */
public class InstallApk {
    private Context context;
    private UpdateAppVo updateAppVo;
    /**
     * The context shows the dialogs and starts the installer; updateAppVo supplies the prompt
     * text, the version, the forced flag and the download URL.
     */
    public InstallApk(Context context, UpdateAppVo updateAppVo){
        this.context = context;
        this.updateAppVo = updateAppVo;
    }

    public void doNewVersionUpdate(){
        StringBuffer sb = new StringBuffer();
        sb.append("更新说明：");
        sb.append("\n");
        // With no release notes, the text compares the installed version from PackageInfoUtil with
        // the offered one.
        if (TextUtils.isEmpty(updateAppVo.getContent())){
            //发现新版本,但是未写说明
            sb.append("当前版本为：" + PackageInfoUtil.getVersion(context)  + ",最新版本为："
                    + updateAppVo.getVersion() + ",你是否要更新？");
        }else {
            //发现新版本,带发布说明
            sb.append(updateAppVo.getContent());
        }
        dialog = new PromitDialog(context);
        // An isForced of 2 gets a one-button dialog with no way to decline. Any other value adds a
        // "not now" button that only dismisses the dialog.
        if (updateAppVo.getIsForced()== 2){//强制更新
            dialog.setOneButtonClick(sb.toString(),"立即更新",confirmListener);
        }else{
            //确认要不要更新
            dialog.showDialog(sb.toString(),"暂不更新","立即更新");
            dialog.setCancleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setConfirmListener(confirmListener);
        }
        dialog.setTxtLeft();
    }


    /**
     * Assigned in doNewVersionUpdate before confirmListener can be clicked, and confirmListener
     * uses it to dismiss the prompt.
     */
    PromitDialog dialog ;
    //立刻更新点击事件
    View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            //更新
            progressDialog = new UpdateDialog(context);
            progressDialog.showDialog();
            downFile();
        }
    };

    /**
     * Counts download attempts across retries; the shown code only increments it and never resets
     * it.
     */
    private int downCount = 0;
    private float FileLength;
    private  float DownedFileLength = 0;
    UpdateDialog progressDialog = null;

    void downFile() {
        progressDialog.show();
        // a Thread can only be started once, so each attempt runs the download body in a fresh thread
        new Thread(thread).start();
    }

    Thread thread = new Thread() {
        public void run() {
            // Each run counts one attempt. An empty or missing body retries while the count is at
            // most 3, so runs 1 to 3 may retry and the fourth gives up, allowing four attempts in
            // all.
            downCount = downCount + 1;
            String apkName = "app";

            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(updateAppVo.getDownloadUrl());
            HttpResponse response;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                response = client.execute(get);

                HttpEntity entity = response.getEntity();
                // getContentLength returns a negative value when the size is unknown. That is not
                // 0, so the download still goes ahead, but the length check in the loop then sends
                // no progress updates.
                long length = entity.getContentLength();
                String len = String.valueOf(length);
                FileLength = Integer.parseInt(len);
                Log.e("update_update", "文件大小：" + FileLength);
                if (FileLength == 0) {
                    if (3 >= downCount) {
                        downFile();
                    } else {
                        ToastUtil.show("下载出错，请重启应用");
                    }
                } else {
                    is = entity.getContent();
                    if (is == null) {
                        if (3 >= downCount) {
                            downFile();
                        } else {
                            ToastUtil.show("下载出错，请重启应用");
                        }
                    } else {

                        File apkFile = null;
                        fos = null;
                        int ch = 0;
                        if (is != null) {
                            // This file name must match the one update() passes to the installer.
                            apkFile = new File(Environment.getExternalStorageDirectory(), apkName);
                            fos = new FileOutputStream(apkFile);
                            byte[] buf = new byte[1024];
                            DownedFileLength = 0;
                            // Message 0 sets the maximum and, by falling through to case 1, shows
                            // 0% before the first chunk arrives.
                            sendMsg(0);

                            while ((ch = is.read(buf)) != -1) {
                                fos.write(buf, 0, ch);
                                if (length > 0) {
                                    DownedFileLength += ch;
                                    sendMsg(1);
                                }
                            }
                            sendMsg(2);
                        }
                        fos.flush();
                        if (fos != null)
                            fos.close();
                        // Posted to handler, so the progress dialog is closed and the installer
                        // started on that handler's thread.
                        down();
                    }
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                // Only these two exception types reach downFailed, which closes the progress
                // dialog and shows the error toast.
                downFailed();
            } catch (IOException e) {
                e.printStackTrace();
                downFailed();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The finally block closes both streams and shuts down the client on every path,
                // including after a retry has been started.
                client.getConnectionManager().shutdown();
            }
        }
    };

    private void downFailed() {
        handler.post(new Runnable() {
            public void run() {
                progressDialog.cancel();
                ToastUtil.show("下载出错，请重启应用");
            }
        });
    }
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    progressDialog.setMaxProgress(100);
                case 1:
                    // The division is done in float before the cast. For example, 512000 of
                    // 1024000 bytes gives 0.5 × 100 = 50.
                    int result = (int) ((DownedFileLength / FileLength) * 100);
                    progressDialog.setProgress(result);
                    progressDialog.setTextProgress("当前进度" + result + "%");
                    break;
                case 2:
                    ToastUtil.show("文件下载完成");
                    break;
            }
        }
    };

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs this object.
     */
    Handler handler = new Handler();

    private void down() {
        handler.post(new Runnable() {
            public void run() {

                progressDialog.cancel();
                update();
            }
        });
    }

    private void update() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The MIME type application/vnd.android.package-archive makes this ACTION_VIEW intent open
        // the package installer. FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity
        // start it.
        intent.setDataAndType(
                Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory(), "app")),
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Flag 0 marks the start of the download, 1 a chunk written and 2 completion, as handled by
     * progressHandler.
     */
    private void sendMsg(int flag) {
        Message msg = new Message();
        msg.what = flag;
        progressHandler.sendMessage(msg);
    }
}
