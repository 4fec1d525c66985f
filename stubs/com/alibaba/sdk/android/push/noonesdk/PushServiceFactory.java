/*
 * Stand-in for Alibaba cloud push's PushServiceFactory (a push service, not served here). This device's push
 * service keeps what the app binds (account, tags, aliases, phone, channel on or off) and answers each call
 * on the main thread. There is no push server: push(...) plays its part, delivering a notification addressed
 * to an account, tag or alias this device holds: it is shown, the app's MessageReceiver is told, and tapping
 * it sends the receiver the "opened" broadcast.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.MessageReceiver;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class PushServiceFactory {

    private static final Set<String> tags = new LinkedHashSet<>(), aliases = new LinkedHashSet<>();
    private static String account = "", phone = "";
    private static boolean channelOn = true;
    private static int notificationId;

    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public void bindAccount(String a, CommonCallback callback) {
            account = a == null ? "" : a;
            ok(callback, account);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            account = "";
            ok(callback, "");
        }

        @Override
        public void bindTag(int target, String[] t, String alias, CommonCallback callback) {
            tags.addAll(Arrays.asList(t));
            ok(callback, tags.toString());
        }

        @Override
        public void unbindTag(int target, String[] t, String alias, CommonCallback callback) {
            tags.removeAll(Arrays.asList(t));
            ok(callback, tags.toString());
        }

        @Override
        public void listTags(int target, CommonCallback callback) {
            ok(callback, String.join(",", tags));
        }

        @Override
        public void addAlias(String alias, CommonCallback callback) {
            aliases.add(alias);
            ok(callback, alias);
        }

        @Override
        public void removeAlias(String alias, CommonCallback callback) {
            aliases.remove(alias);
            ok(callback, alias);
        }

        @Override
        public void listAliases(CommonCallback callback) {
            ok(callback, String.join(",", aliases));
        }

        @Override
        public void bindPhoneNumber(String p, CommonCallback callback) {
            phone = p;
            ok(callback, p);
        }

        @Override
        public void unbindPhoneNumber(CommonCallback callback) {
            phone = "";
            ok(callback, "");
        }

        @Override
        public void turnOnPushChannel(CommonCallback callback) {
            channelOn = true;
            ok(callback, "on");
        }

        @Override
        public void turnOffPushChannel(CommonCallback callback) {
            channelOn = false;
            ok(callback, "off");
        }
    };

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    /**
     * What the push server does for a notification sent to target (an account, tag or alias): false when this
     * device does not hold the target or its push channel is off; else the notification is shown and the app's
     * receiver gets it with its extras, and its tap intent carries extraJson.
     */
    public static boolean push(Context context, String target, String title, String summary, String extraJson,
                               Map<String, String> extras) {
        if (!channelOn || target.isEmpty() || !(target.equals(account) || tags.contains(target) || aliases.contains(target))) {
            return false;
        }
        int id = ++notificationId;
        Intent opened = new Intent(MessageReceiver.ACTION_OPENED).setPackage(context.getPackageName())
                .putExtra("title", title).putExtra("summary", summary).putExtra("extraMap", extraJson);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(id, new Notification.Builder(context, "push")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title).setContentText(summary).setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, opened, PendingIntent.FLAG_IMMUTABLE))
                .build());
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> e : extras.entrySet()) bundle.putString(e.getKey(), e.getValue());
        context.sendBroadcast(new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra("title", title).putExtra("summary", summary).putExtra("extras", bundle));
        return true;
    }

    private static void ok(final CommonCallback callback, final String response) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }
}
