/*
 * Stand-in for the JPush SDK (not served here): only the calls the app makes. It records whether push is
 * initialised and stopped; no push server exists, so nothing is ever received.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean debugMode;
    private static boolean initialized;
    private static boolean stopped;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    /** The SDK counts page views here; with no push server there is nothing to report to. */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
