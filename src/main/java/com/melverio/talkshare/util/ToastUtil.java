/*
 * Static helpers for user feedback. Every show overload without a Context reuses one shared Toast;
 * show(Context, String) builds a separate custom Toast at the top of the screen. A single progress
 * Dialog is kept in a static field between showProgress and dimssProgress.
 */
package com.melverio.talkshare.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.R;

public class ToastUtil {
    private static Toast mToast;
    private static Context mContext;
    private static Dialog progressDialog;

    public static void show(CharSequence text) {
        // The first call builds the Toast from the application instance. Later calls only change
        // its text and duration rather than creating another Toast.
        if (mToast == null) {
            mToast = Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }

        mToast.show();
    }

    public static void show(CharSequence text, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(BaseApplication.getInstance(), text, duration);
        } else {
            mToast.setText(text);
            mToast.setDuration(duration);
        }

        mToast.show();
    }

    public static void show(int resId, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(BaseApplication.getInstance(), resId, duration);
        } else {
            // setText(int) looks the text up in resources, so resId must be a string resource.
            mToast.setText(resId);
            mToast.setDuration(duration);
        }

        mToast.show();
    }

    public static void show(int resId) {
        if (mToast == null) {
            mToast = Toast.makeText(BaseApplication.getInstance(), resId, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(resId);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }

        mToast.show();
    }

    public static void cancelToast(){
        if (mToast != null){
            mToast.cancel();
        }
    }

    public static void showProgress(Context mContext) {
        try {
            // Each call builds a new Dialog and overwrites the field, so dimssProgress reaches
            // only the latest one. Any exception, for example from an unusable context, is printed
            // and no dialog appears.
            progressDialog = new Dialog(mContext);
            progressDialog.setContentView(R.layout.progress);
            SimpleDraweeView imageFresco = (SimpleDraweeView) progressDialog.findViewById(R.id.loading_gif);
            FrescoUtil.getInstance().setDefultImgType(R.drawable.empty_loading).loadResourceImage(imageFresco, R.drawable.empty_loading);
            // Touches outside the dialog do not close it. dimssProgress closes it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.tran);
            progressDialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null before showProgress has run and after dimssProgress.
     */
    public static Dialog getProgress(){
        return progressDialog;
    }

    public static void dimssProgress() {
        // The reference is cleared whether or not the dialog was still showing.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * context is ignored; this simply delegates to show(CharSequence).
     */
    public static void setToast(Context context, String msg) {
        show(msg);
    }

    public static void show(Context context, String tips){
        // This Toast is kept local. Later show(...) calls keep using the shared text Toast.
        Toast toast = new Toast(context);

        View view = View.inflate(context, R.layout.toast_define, null);
        TextView tv_show = (TextView) view.findViewById(R.id.tv_show);
        tv_show.setText(tips);
        toast.setView(view);
        // Spans the screen width at the top, pushed down by DensityUtils.dip2px(context, 40).
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, DensityUtils.dip2px(context, 40));
        toast.show();
    }
}
