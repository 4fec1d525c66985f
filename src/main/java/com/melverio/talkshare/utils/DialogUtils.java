package com.melverio.talkshare.utils;

import android.content.Context;
import android.widget.Toast;

import com.melverio.talkshare.view.ProDialog;

/**
 * 提示与加载框
 */
public class DialogUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static ProDialog showVersionProDialog(Context context, String msg) {
        return new ProDialog(context);
    }
}
