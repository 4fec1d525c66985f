/*
 * Shows a two-button prompt whose text is given per call. showDialog inflates, fills and shows the
 * dialog, and the setters that touch tv_content or the buttons work only after that call. A touch
 * outside and the back key both leave it open. Neither button closes it by itself, so the
 * listeners passed in decide when it goes away.
 */
package com.melverio.talkshare.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;

public class PromptDialog extends Dialog {
    private Context context;
    private View view;
    private TextView tv_content;
    private Button btn_cancle, btn_confirm;

    public PromptDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public PromptDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * requestFeature after content has been set throws, so each instance can go through showDialog
     * once. setOneButtonClick counts as that one call.
     */
    public void showDialog(String content, String cancle, String sure) {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.color.tran);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        tv_content.setText(content);
        btn_cancle.setText(cancle);
        btn_confirm.setText(sure);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, 8);
        setContentView(view, params);
        setCanceledOnTouchOutside(false);
        show();
    }

    /**
     * Resolves the three string resource ids and delegates to the String version.
     */
    public void showDialog(int content, int cancle, int sure) {
        showDialog(context.getString(content), context.getString(cancle), context.getString(sure));
    }

    public void setTxtLeft() {
        tv_content.setGravity(Gravity.LEFT);
    }

    public void setOneButtonClick(String content, String confirm,View.OnClickListener onClickListener){
        // The cancel text is passed as "" and the button is then hidden; the listener replaces any
        // earlier confirm listener.
        showDialog(content,"",confirm);
        btn_cancle.setVisibility(View.GONE);
        btn_confirm.setText(confirm);
        btn_confirm.setOnClickListener(onClickListener);
    }

    public void setCancleListener(View.OnClickListener onClickListener){
        btn_cancle.setOnClickListener(onClickListener);
    }
    public void setConfirmListener(View.OnClickListener onClickListener){
        btn_confirm.setOnClickListener(onClickListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the back key on ACTION_DOWN only; every other key takes the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
