package com.melverio.talkshare;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * Description: BaseFragment interface
 */
public interface IBaseFragment {

    /**
     * 返回不同ID的字符串资源
     *
     * @param strId 字符串ID
     * @return 字符串
     */
    String getResourceString(@StringRes int strId);

    /**
     * 返回不同ID的颜色资源
     *
     * @param colorId 颜色ID
     * @param theme   主题
     * @return 颜色
     */
    int getResourceColor(@ColorRes int colorId, Resources.Theme theme);

    /**
     * 返回不同ID的图片资源
     *
     * @param drawableId 图片资源ID
     * @return 图片Drawable
     */
    Drawable getResourceDrawable(@DrawableRes int drawableId);



}
