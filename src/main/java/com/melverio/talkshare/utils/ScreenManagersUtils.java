package com.melverio.talkshare.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Screen settings of the older screens.
 */
public class ScreenManagersUtils {

    /** Brightness of this screen's window, 0 (dark) to 1 (full). */
    public static void setBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);
    }
}
