package com.melverio.talkshare.utils;

import android.content.Context;

import com.melverio.talkshare.util.DensityUtils;

/**
 * dp/sp/px conversions of the older screens; the work is util/DensityUtils'.
 */
public class PxUtils {

    public static int dpToPx(float dp, Context context) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int spToPx(float sp, Context context) {
        return DensityUtils.sp2px(context, sp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
