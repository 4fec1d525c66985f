/*
 * Stand-in for the NetEase IM UI kit (an IM service, not served here): only the calls the app makes. No IM
 * server exists, so no chat screen opens.
 */
package com.netease.nim.uikit;

import android.content.Context;

public class NimUIKit {

    public static void startPrivateSession(Context context, String account, String title) {
    }
}
