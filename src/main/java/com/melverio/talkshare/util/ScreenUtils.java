package com.melverio.talkshare.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * 屏幕相关：屏幕宽高（像素）和弹窗时窗口变暗
 */
public class ScreenUtils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 可使用的屏幕高度（像素，不含虚拟导航栏）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 设置窗口透明度：弹窗出现时传 0.5f 让背景变暗，消失时传 1.0f 恢复
     */
    public static void setScreenTran(Activity activity, float alpha) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha < 1f) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }
}
