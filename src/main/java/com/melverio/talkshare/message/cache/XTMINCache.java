package com.melverio.talkshare.message.cache;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 网易云信相关的缓存：当前登录的云信账号和通知栏配置
 */
public class XTMINCache {
    private static String account;
    private static StatusBarNotificationConfig notificationConfig;

    public static void setAccount(String account) {
        XTMINCache.account = account;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        XTMINCache.notificationConfig = notificationConfig;
    }
}
