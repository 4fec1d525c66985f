/*
 * Alibaba push receiver that logs each push callback. When a notification arrives, it asks the
 * NotifyListener held by ListenerUtil to refresh. When a notification is opened, it routes the
 * extras through PushUtil if the app process is alive and MainActivity is on the stack. Otherwise
 * it starts the app's launcher activity with the raw extras under "noticeExtras".
 */
package com.melverio.talkshare.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.melverio.talkshare.MainActivity;
import com.melverio.talkshare.find.NotifyListener;
import com.melverio.talkshare.ActivityStackManager;
import com.melverio.talkshare.util.ListenerUtil;
import com.melverio.talkshare.util.PushUtil;

import java.util.Map;

public class MyMessageReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "receiver";

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                Log.i(REC_TAG, "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
            }
        } else {
            Log.i(REC_TAG, "@收到通知 && 自定义消息为空");
        }
        // No listener is registered unless some screen has set one, so null is skipped. An empty
        // string is passed as the argument.
        NotifyListener  notifyListener=ListenerUtil.getInstance().getNotifyListener();
        if(notifyListener!=null){
            notifyListener.notifyMessageFragment("");
        }
        Log.i(REC_TAG, "收到一条推送通知 ： " + title + ", summary:" + summary);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i(REC_TAG, "onNotificationReceivedInApp ： " + " : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.i(REC_TAG, "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.i(REC_TAG, "onNotificationOpened ： " + " : " + title + " : " + summary+" : "+extraMap+","+"是否存在"+ ActivityStackManager.getInstance().isActivityExist(MainActivity.class));
        try {
            // Both checks must hold: a live process without MainActivity on the stack falls
            // through to a fresh launch.
            if (PushUtil.isAppAlive(context, "com.melverio.talkshare") && ActivityStackManager.getInstance().isActivityExist(MainActivity.class)) {
                PushUtil.startIntent(context, extraMap);
            } else {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.melverio.talkshare");
                // NEW_TASK is needed because the receiver's context is not an Activity.
                // RESET_TASK_IF_NEEDED lets an existing task be brought forward instead of
                // stacking a new one.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                Bundle bundle = new Bundle();
                // extraMap is passed as the unparsed string for the launched activity to read.
                bundle.putString("noticeExtras", extraMap);
                launchIntent.putExtras(bundle);
                context.startActivity(launchIntent);
            }
        } catch (Exception e) {
            // Any exception in either branch lands here and is only logged, so the tap then opens
            // nothing.
            Log.i("MPS:MessageReceiver", "JSONException*****************");
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.i(REC_TAG, "onNotificationRemoved ： " + messageId);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i(REC_TAG, "onNotificationClickedWithNoAction ： " + " : " + title + " : " + summary + " : " + extraMap);
    }
}
