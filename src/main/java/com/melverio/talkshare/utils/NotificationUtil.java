/*
 * Builds and posts system notifications through one NotificationManager. The two chat-message
 * posts, for a user or a group, take their id from a counter kept in BaseApplication and write
 * back the next value, so each message shows as its own entry. Tapping one of these sends a
 * rongyun_notification broadcast that carries a type code and the sender's id and name. The
 * download, big-text, big-picture and inbox posts all use id 0, so each replaces whichever of them
 * was shown last. cancelById and cancelAllNotification remove entries posted under these ids.
 */
package com.melverio.talkshare.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.model.RongUserInfo;

import io.rong.imlib.model.Group;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class NotificationUtil {
    /**
     * Obtained once in the constructor from the application context; every post and cancel in this
     * class goes through it.
     */
    private NotificationManager notificationManager;
    /**
     * Caller's context, used for the builders, the PendingIntents and resource decoding, while the
     * manager comes from BaseApplication instead.
     */
    private Context context;

    @SuppressLint("NewApi")
    public NotificationUtil(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) BaseApplication.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 发送通知
     */
    // 用于使Message独立显示
    public void postNotification(RongUserInfo rongUserInfo, int icon) {

        // The counter is read, used for notify and then stored as id + 1. For example, a count of
        // 7 posts under id 7 and leaves 8, so the next message does not replace this one. Both
        // postNotification overloads share this counter.
        int NOTIFY_ID = BaseApplication.getInstance().getNotifyCationCount();

        Intent intent = new Intent();

        // The broadcast receiver tells the two chat paths apart by this extra: 1002 here and 1001
        // in the group overload.
        intent.putExtra("type", 1002);
        intent.setAction("rongyun_notification");
        intent.putExtra("mid", rongUserInfo.getMid());
        intent.putExtra("uName", rongUserInfo.getUname());
        // mid is parsed as the request code, so a non-numeric mid throws NumberFormatException
        // before anything is posted. A repeated mid matches the same PendingIntent, and
        // FLAG_UPDATE_CURRENT overwrites its extras with the newest ones.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context,
                Integer.parseInt(rongUserInfo.getMid()), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(icon);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(rongUserInfo.getUname());
        builder.setContentText(rongUserInfo.getContent());
        builder.setWhen(System.currentTimeMillis());
        builder.setDefaults(android.app.Notification.DEFAULT_SOUND);
        builder.setAutoCancel(true);
        // The ticker reads "name:content", e.g. "Ann:hello".
        builder.setTicker(rongUserInfo.getUname() + ":"
                + rongUserInfo.getContent());
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(NOTIFY_ID, notification);
        BaseApplication.getInstance().setNotifyCationCount(NOTIFY_ID + 1);

    }
    public void postNotification(Group group, int icon,String content) {

        int NOTIFY_ID = BaseApplication.getInstance().getNotifyCationCount();

        Intent intent = new Intent();

        intent.setAction("rongyun_notification");
        intent.putExtra("type", 1001);
        intent.putExtra("groupId", group.getId());
        intent.putExtra("uName", group.getName());
        // Same request-code rule as the user overload, with the group id parsed as an int.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context,
                Integer.parseInt(group.getId()), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(icon);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(group.getName());
        builder.setContentText(content);
        builder.setWhen(System.currentTimeMillis());
        builder.setDefaults(android.app.Notification.DEFAULT_SOUND);
        builder.setAutoCancel(true);
        builder.setTicker("您收到来自群组"
                + group.getName() + "的消息");
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(NOTIFY_ID, notification);
        BaseApplication.getInstance().setNotifyCationCount(NOTIFY_ID + 1);

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void postDownloadNotification(int icon) {
        Notification.Builder builder = new Notification.Builder(context);

        // Ongoing keeps the entry from being swiped away while the bar advances; it is cleared
        // again in the final update.
        builder.setSmallIcon(icon)
                .setTicker("showProgressBar")
                .setContentInfo("contentInfo").setOngoing(true)
                .setContentTitle("ContentTitle").setContentText("ContentText");

        // Runs off the caller's thread because the loop sleeps. It posts under id 0 twenty times
        // (progress 0, 5 … 95, one second apart), so the bar runs for about twenty seconds and
        // never shows 100 before the final update.
        new Thread(new Runnable() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void run() {
                for (int progress = 0; progress < 100; progress += 5) {
                    builder.setProgress(100, progress, false);
                    notificationManager.notify(0, builder.build());
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt only prints; the loop continues with the next step.
                        System.out.println("sleep failure");
                    }
                }
                // setProgress(0, 0, false) removes the bar and setOngoing(false) makes the entry
                // dismissable. Posting under the same id 0 replaces the progress entry in place.
                builder.setContentTitle("Download complete")
                        .setProgress(0, 0, false).setOngoing(false);
                notificationManager.notify(0, builder.build());
            }
        }).start();

    }

    public void postBigTextNotification(int icon, int bigResIcon) {
        Notification.BigTextStyle textStyle = new Notification.BigTextStyle();
        textStyle.setBigContentTitle("大标题").setSummaryText("SummaryText")
                .bigText("Helper class for generating large-format notifications that include a lot of text;  "
                        + "" + "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(
                context.getResources(), bigResIcon))
                .setTicker("showBigView_Text").setContentInfo("contentInfo");
        builder.setStyle(textStyle);
        builder.setAutoCancel(true);
        // Id 0 is shared with the download, picture and inbox posts, so this replaces any of them.
        notificationManager.notify(0, builder.build());
    }

    public void postBigPictureNotification(int picResIcon, int icon,
                                           int bigResIcon) {
        Notification.BigPictureStyle picStyle = new Notification.BigPictureStyle();
        picStyle.bigPicture(BitmapFactory.decodeResource(
                context.getResources(), picResIcon));

        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(
                context.getResources(), bigResIcon));
        builder.setTicker("showBigView_Picture").setContentInfo("contentInfo");
        builder.setStyle(picStyle);
        builder.setAutoCancel(true);
        notificationManager.notify(0, builder.build());

    }

    public void postInboxNotification(int icon, int bigResIcon) {

        Notification.InboxStyle inboxStyle = new Notification.InboxStyle();
        inboxStyle.setBigContentTitle("InboxStyle");
        inboxStyle.setSummaryText("Test");

        // Adds ten lines, "new:0" through "new:9".
        for (int i = 0; i < 10; i++) {
            inboxStyle.addLine("new:" + i);
        }

        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(
                context.getResources(), bigResIcon));
        builder.setTicker("showBigView_InboxStyle").setContentInfo(
                "contentInfo");
        builder.setStyle(inboxStyle);
        builder.setAutoCancel(true);
        notificationManager.notify(0, builder.build());

    }

    /**
     * Ids are either the chat counter values or 0 for the other posts.
     */
    public void cancelById(int id) {
        notificationManager.cancel(id);
    }

    public void cancelAllNotification() {
        notificationManager.cancelAll();
    }
}
