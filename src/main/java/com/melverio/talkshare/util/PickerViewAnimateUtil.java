/*
 * Maps a gravity and a direction to a slide animation resource. Only Gravity.BOTTOM has one.
 */
package com.melverio.talkshare.util;

import android.view.Gravity;

import com.melverio.talkshare.R;

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        int resId;
        switch (gravity) {
            case Gravity.BOTTOM:
                resId = isInAnimation ? R.anim.slide_in_bottom
                        : R.anim.slide_out_bottom;
                break;
            // Every other gravity yields -1, which callers must check before using it as a
            // resource id.
            default:
                resId = INVALID;
                break;
        }
        return resId;
    }

}
