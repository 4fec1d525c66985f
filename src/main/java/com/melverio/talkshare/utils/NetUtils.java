package com.melverio.talkshare.utils;

import android.content.Context;

/**
 * The older screens' network check; the work is NetConnectedUtils'.
 */
public class NetUtils {

    public static boolean checkNetStates(Context context) {
        return NetConnectedUtils.isNetConnected(context);
    }
}
