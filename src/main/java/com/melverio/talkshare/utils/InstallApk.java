/*
 * Offers an app update described by an UpdateAppVo and, once it is accepted, downloads and
 * installs it. doNewVersionUpdate shows a PromptDialog whose confirm button creates the
 * UpdateDialog and calls downFile. downFile fetches down_url on a new thread into a file named
 * "app" on external storage. That thread reports progress through progressHandler using the shared
 * FileLength and DownedFileLength fields, then posts down() or downFailed() to handler, which
 * either starts the installer or toasts an error. Both handlers bind to the constructing thread,
 * so the object must be built on a thread with a Looper, normally the UI thread.
 */
package com.melverio.talkshare.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.melverio.talkshare.R;
import com.melverio.talkshare.util.PackageInfoUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.model.UpdateAppVo;
import com.melverio.talkshare.view.PromptDialog;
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

public class InstallApk {
    private Context context;
    private UpdateAppVo updateAppVo;
    //文件总长度
    private float FileLength;
    //已经下载文件长度
    private float DownedFileLength = 0;
    /**
     * Stays null until the confirm button creates it, and downFile shows it, so downFile must not
     * run before confirmListener.
     */
    UpdateDialog progressDialog = null;
    //下载次数
    private int downCount = 0;
    public InstallApk(Context context, UpdateAppVo updateAppVo){
        this.context = context;
        this.updateAppVo = updateAppVo;
    }

    /**
     * 是否进行更新
     */
    public void doNewVersionUpdate(){
        StringBuffer sb = new StringBuffer();
        sb.append("更新说明：");
        sb.append("\n");
        // Uses the server's explanation when present; otherwise it falls back to a question
        // comparing the current and latest versions.
        if(TextUtils.isEmpty(updateAppVo.getExplan())){
            sb.append("当前版本为："+ PackageInfoUtil.getVersion(context)
                    +",最新版本为："+ updateAppVo.getVersion()+",你是否要更新？");
        }else{
            sb.append(updateAppVo.getExplan());
        }
        dialog = new PromptDialog(context);
        // When status_up is 1 there is a single confirm button, so the prompt offers no way to
        // decline. Any other value adds a left button that only dismisses the dialog.
        if(updateAppVo.getStatus_up() == 1){
            dialog.setOneButtonClick(sb.toString(),
                    context.getString(R.string.promit_update_yes),confirmListener);
        }else{
            dialog.showDialog(sb.toString(),context.getString(R.string.promit_update_no),
                    context.getString(R.string.promit_update_yes));
            dialog.setCancleListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setConfirmListener(confirmListener);
        }
        dialog.setTxtLeft();

    }

	/**
	 * 下载文件
	 *
	 * @param url
	 */
	void downFile(final String url) {
        progressDialog.show();
	      // Each call starts a fresh thread, and the retries below call downFile again, so each
	      // retry also starts a new thread and shows the dialog again.
	      new Thread() {
				public void run() {
					// downCount is never reset, so it counts every attempt across retries. With a
					// zero content length, attempts 1 to 3 retry and the fourth stops with a
					// toast, giving four downloads at most.
					downCount += 1;
					HttpClient client = new DefaultHttpClient();
					HttpGet get = new HttpGet(url);
					HttpResponse response;
					InputStream is = null;
					FileOutputStream fileOutputStream = null;
					try {
						response = client.execute(get);
						HttpEntity entity = response.getEntity();
						long length = entity.getContentLength();
						String tlen = String.valueOf(length);
						FileLength = Integer.parseInt(tlen);
                        LogUtils.e("update_update", "文件大小：" + FileLength);
                        // An unknown length is -1, not 0, so it does not trigger the retry. The
                        // loop still writes the data but skips progress updates, because length is
                        // not positive.
                        if (FileLength == 0) {
                            if(3  >= downCount){
                                downFile(url);
                            }else{
                                ToastUtil.setToast(context, "下载出错，请重启应用");
                            }
                        return;
						}else{
                        is = entity.getContent();
                        if (is == null) {
                            if(3  >= downCount){
                                downFile(url);
                            }else{
                                ToastUtil.setToast(context, "下载出错，请重启应用");
                            }
                            return;
                        }

							if (is != null) {
                            File file = new File(
                                    Environment.getExternalStorageDirectory(), "app");
                            // 实例化文件的输出流
                            fileOutputStream = new FileOutputStream(file);
                            // Reads in chunks of up to 1024 bytes, and the running total in
                            // DownedFileLength drives each progress message: 512 of 2048 bytes
                            // shows 25%.
                            byte[] buf = new byte[1024];
                            int ch = -1;
                            DownedFileLength = 0;
                            // Message 0 sets the bar's maximum before the first progress update.
                            sendMsg(0);
                            while ((ch = is.read(buf)) != -1) {
                                fileOutputStream.write(buf, 0, ch);
                                if (length > 0) {
                                    DownedFileLength += ch;
                                    sendMsg(1);
                                }
                            }
                            // 文件下载完成时发送消息，提示下载完成
                            sendMsg(2);
                        }
                        fileOutputStream.flush();
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        // Runs only after the copy loop has ended and the stream has been flushed
                        // and closed.
                        down();
                    }
                    } catch (ClientProtocolException e) {
						e.printStackTrace();
						// Network or file errors post downFailed, which closes the dialog and
						// toasts on the handler's thread.
						downFailed();
					} catch (IOException e) {
						e.printStackTrace();
						downFailed();
					} finally {
						if (fileOutputStream != null) {
							try {
								fileOutputStream.close();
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
						// Shuts down the connection manager after success, after failure and after
						// an early return for a retry.
						client.getConnectionManager().shutdown();
					}
				}
		}.start();
	}

	PromptDialog dialog;
	/**
	 * Dismisses the prompt, creates the progress dialog and only then starts the download, which
	 * gives downFile a non-null progressDialog.
	 */
	View.OnClickListener confirmListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
            dialog.dismiss();
            progressDialog = new UpdateDialog(context);
            progressDialog.showDialog();
			downFile(updateAppVo.getDown_url());
		}
	};

	Handler handler = new Handler();

	private void down() {
		// Runs on the handler's thread: it cancels the progress dialog, then fires the installer
		// intent for the downloaded file.
		handler.post(new Runnable() {
			public void run() {
				progressDialog.cancel();
				update();
			}
		});
	}

	private void downFailed() {
		handler.post(new Runnable() {
			public void run() {
				progressDialog.cancel();
				ToastUtil.setToast(context, "下载出错，请重启应用");
			}
		});
	}

	/**
	 * 安装应用
	 */
	private void update() {
		// Points ACTION_VIEW at the same external-storage file that downFile wrote, with the
		// package-archive MIME type. NEW_TASK lets it start without an Activity task.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "app")),
				"application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}


    Handler progressHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Case 0 has no break, so after setting the maximum to 100 it falls into case 1 and
			// draws the percentage DownedFileLength / FileLength * 100, truncated to int.
			case 0:
                progressDialog.setMaxProgress(100);
			case 1:
				int result = (int) (DownedFileLength / FileLength * 100);
				progressDialog.setProgress(result);
                progressDialog.setTextProgress("当前进度" +result+"%");
				break;
			case 2:
				ToastUtil.setToast(context, "文件下载完成");
				break;
			}
		}
	};

    /**
     * Queues a Message carrying only the code in what, which lets the download thread drive UI
     * updates through progressHandler.
     */
    private void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		progressHandler.sendMessage(msg);
	}
}
