package com.melverio.talkshare.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.melverio.talkshare.login.activity.LoginActivity;
import com.melverio.talkshare.view.ProDialog;
import com.melverio.talkshare.view.promitdialog.PromitDialog;

/**
 * 提示与加载框
 */
public class DialogUtils {

    private static final DialogUtils INSTANS = new DialogUtils();

    public static DialogUtils getInstans() {
        return INSTANS;
    }

    /**
     * 未登录：提示先登录，确定打开登录页
     */
    public void showPromitDialog(final Context context) {
        new PromitDialog(context).showDialog("请先登录", "取消", "去登录")
                .setRightBtnListner(new PromitDialog.RightBtnListner() {
                    @Override
                    public void rightBtnListener() {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                });
    }

    /**
     * 提示完善个人信息
     */
    public void showWSDialog(Context context) {
        new PromitDialog(context).showDialog("请完善个人信息", "取消", "确定");
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** A toast of two lines: what was done and the points it earned. */
    public static void showSignToast(Context context, String title, String msg) {
        Toast.makeText(context, title + "\n" + msg, Toast.LENGTH_LONG).show();
    }

    public static ProDialog showVersionProDialog(Context context, String msg) {
        return new ProDialog(context);
    }

    public static ProDialog showVersionProDialog(Context context) {
        return showVersionProDialog(context, "");
    }

    public static ProDialog showPhotoProDialog(Context context) {
        return showVersionProDialog(context);
    }

    public static void stopProgressDialog(ProDialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
