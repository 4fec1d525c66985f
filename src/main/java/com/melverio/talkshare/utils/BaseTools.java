package com.melverio.talkshare.utils;

import android.app.Activity;

import com.melverio.talkshare.util.ScreenUtils;

/**
 * Screen measures for the older column strips (hands on to util/ScreenUtils).
 */
public class BaseTools {

    /** The window's width in pixels. */
    public static int getWindowsWidth(Activity activity) {
        return ScreenUtils.getScreenWidth(activity);
    }
}
