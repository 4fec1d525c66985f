package com.melverio.talkshare.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Dialogs and popups of the older screens.
 */
public class DialogManagerUtil {

    /** A visitor without rights (backcode 1044): the prompt that leads to logging in. */
    public static void toUpdateInfo(Context context) {
        DialogUtils.getInstans().showPromitDialog(context);
    }

    /** Shows the popup, full width, along the bottom of the parent's window; a touch outside closes it. */
    public static void showCityPopup(PopupWindow popupWindow, View parent) {
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /** The view of the camera-or-album choice. */
    public static View takePhotoDialog(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
