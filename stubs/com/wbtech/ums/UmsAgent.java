/*
 * Stand-in for the UMS usage analytics SDK (an analytics service, not served here): the calls the app makes.
 * There is no analytics server to report the screens' sessions to, so nothing is sent.
 */
package com.wbtech.ums;

import android.content.Context;

public class UmsAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void bindUserIdentifier(Context context, String identifier) {
    }

    public static void postTags(Context context, String tags) {
    }
}
