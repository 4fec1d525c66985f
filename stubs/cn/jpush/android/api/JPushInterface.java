/*
 * Stand-in for the JPush SDK (not served here): only the calls the app makes. No push server exists, so there
 * is nothing to register with or report to, and nothing is ever received.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
