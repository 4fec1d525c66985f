package com.melverio.talkshare;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * Description: BaseActivity interface
 */
public interface IBaseActivity {
    /**
     * 返回不同ID的字符串资源
     *
     * @param strId 字符串资源ID
     * @return 字符串
     */
    String getResourceString(@StringRes int strId);

    /**
     * 返回不同ID的字符串资源
     *
     * @param strId 字符串资源ID
     * @param args  字符串占位符参数
     * @return 字符串
     */
    String getResourceString(@StringRes int strId, Object... args);

    /**
     * 返回不同ID的颜色资源
     *
     * @param colorId 颜色资源ID
     * @return 颜色
     */
    int getResourceColor(@ColorRes int colorId);

    /**
     * 返回不同ID的图片资源
     *
     * @param drawableId 图片资源ID
     * @return 图片Drawable
     */
    Drawable getResourceDrawable(@DrawableRes int drawableId);

    /**
     * @return Context
     */
    Context getContext();


}
