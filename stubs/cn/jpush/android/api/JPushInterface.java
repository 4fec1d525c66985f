/*
 * Stand-in for the JPush SDK (not served here): only the calls the app makes. No push server exists, so there
 * is nothing to register with or report to, and nothing is ever received. It keeps the alias last set and whether
 * push is stopped (stopPush until resumePush), for the app and tests to read.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    private static String alias;
    private static boolean stopped;

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /** The alias (and tags, kept by no one here) this device is known by; an empty alias clears it. Always set (code 0). */
    public static void setAliasAndTags(Context context, String alias, java.util.Set<String> tags, Object callback) {
        JPushInterface.alias = alias;
        if (callback instanceof TagAliasCallback) {
            ((TagAliasCallback) callback).gotResult(0, alias, tags);
        }
    }

    public static String getAlias() {
        return alias;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
