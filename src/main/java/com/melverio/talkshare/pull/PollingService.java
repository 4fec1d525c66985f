/*
 * Fetches new push messages from the server and shows the newest batch as a system notification.
 * Each start reads the last saved batch from shared preferences and sends the lastDate of its
 * final entry. The reply returns on the handler with what code 39. A non-empty reply is saved as
 * the new batch, which sets the date for the next start, and its first entry becomes the
 * notification.
 */
package com.melverio.talkshare.pull;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.NewsInfoDetailActy;
import com.melverio.talkshare.push.PushModel;
import com.melverio.talkshare.thread.SeverSocketThread;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.utils.GetStringUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.NetUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.util.HashMap;

public class PollingService extends Service {
    public static final String ACTION = "com.melverio.talkshare.PollingService";
    private Notification mNotification;
    private Notification notification;
    private NotificationManager mManager;
    private PushModel pushModel;
    /**
     * Every notification is posted with this single id, so a new message replaces the previous one
     * instead of stacking.
     */
    public static final int NOTIFICATION_FLAG = 0;
    private String dateStrg = "";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // This is empty until a first non-empty reply has been saved by initNotifiManager.
        String msg =SharedPreferencesUtil.getStringData(this, ConstantDescUtils.NOTIFICATION_NAME, "");
        if (TextUtils.isEmpty(msg)) {
            // With no saved batch to read a date from, a fixed fallback date is sent.
            dateStrg = "2010-5-30";
        }else {
            // The saved JSON is written only after the handler has seen a non-empty list, so size
            // - 1 is a valid index. With three saved entries, size is 3 and the date of entry 2 is
            // sent.
            PushModel pushModel= GsonUtil.json2bean(msg, PushModel.class);
            int size = pushModel.getPushList().size();
            dateStrg = pushModel.getPushList().get(size - 1).getLastDate();
        }
        loadUsInfo("android",dateStrg);
    }

    // 初始化通知栏配置
    private void initNotifiManager(PushModel pushModel) {
        Intent intentPend = new Intent();
        if (null == pushModel.getPushList()) {
        } else {
            Gson gson = new Gson();
            String modelStrg = gson.toJson(pushModel);
            SharedPreferencesUtil.saveStringData(this, ConstantDescUtils.NOTIFICATION_NAME, modelStrg);
            // Only the first entry is shown. In a batch of three, entries 1 and 2 are saved but
            // not displayed.
            PushModel model = pushModel.getPushList().get(0);
            mManager = (NotificationManager) this
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // 定义Notification的各种属性
            if (Build.VERSION.SDK_INT > 11) {
                if (Build.VERSION.SDK_INT < 16) {
                    // Status 1 and 2 both open NewsInfoDetailActy with the address as "proid". Any
                    // other status keeps the empty Intent created above.
                    if (1 == model.getAddrStatus()) {
                        intentPend = new Intent(this, NewsInfoDetailActy.class);
                        intentPend.putExtra("proid", model.getAddr());
                    } else if (2 == model.getAddrStatus()) {
                        intentPend = new Intent(this, NewsInfoDetailActy.class);
                        intentPend.putExtra("proid", model.getAddr());
                    }
                    PendingIntent pendingIntent2 = PendingIntent.getActivity(this, 0, intentPend, 0);
                    notification = new Notification.Builder(this).setSmallIcon(R.drawable.app_icon)
                            .setTicker(model.getTitle())
                            .setContentTitle(model.getTitle())
                            .setContentText(model.getContent())
                            .setContentIntent(pendingIntent2)
                            .setNumber(1)
                            .getNotification();
                    // Auto cancel removes the notification when it is tapped. Vibration is added
                    // to the existing defaults.
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                } else {
                    if (1 == model.getAddrStatus()) {
                        intentPend = new Intent(this, NewsInfoDetailActy.class);
                        intentPend.putExtra("proid", model.getAddr());
                    } else if (2 == model.getAddrStatus()) {
                        intentPend = new Intent(this, NewsInfoDetailActy.class);
                        intentPend.putExtra("proid", model.getAddr());
                    }
                    PendingIntent pendingIntent3 = PendingIntent.getActivity(this, 0, intentPend, 0);
                    notification = new Notification.Builder(this).setSmallIcon(R.drawable.app_icon)
                            .setTicker(model.getTitle())
                            .setContentTitle(model.getTitle())
                            .setContentText(model.getContent())
                            .setContentIntent(pendingIntent3)
                            .setNumber(1)
                            .build();
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                }
            }
            // 把Notification传递给NotificationManager
            mManager.notify(NOTIFICATION_FLAG,
                    notification);
        }
    }

    private void showNotification() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("Service:onDestroy");
    }

    /**
     * Sends timeStrg as lastDate. With no network, only a toast is shown and no reply arrives, so
     * that start neither saves nor posts anything.
     */
    public void loadUsInfo(String os,String timeStrg) {
        Log.i("info", "客户端通知===1==");
        if (NetUtils.checkNetStates(this)) {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("Action", "api_get_push_list");
            hashMap.put("os", "android");
            hashMap.put("lastDate", timeStrg);
            SeverSocketThread pushListThread = new SeverSocketThread(
                    "http://www.server.example/HomeNew/index.php?s=API", hashMap, handler, 39);
            pushListThread.start();
        } else {
            DialogUtils.showToast(this,
                    GetStringUtils.getResString(R.string.strg_net_status, this));
        }
    }

    /**
     * Bound to the looper of the thread that creates the service, so initNotifiManager runs there
     * and not on the network thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 39:
                    String backStrg = (String) msg.obj;
                    Log.i("info", backStrg);
                    PushModel pushModel = GsonUtil.json2bean(backStrg,
                            PushModel.class);
                    // Null parses and empty lists are dropped, which leaves the saved batch and
                    // its date unchanged.
                    if (null != pushModel && null != pushModel.getPushList()
                            && !pushModel.getPushList().isEmpty()) {
                        initNotifiManager(pushModel);
                    }
                    break;
            }
        }
    };
}
