package com.melverio.talkshare.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.melverio.talkshare.R;

/**
 * 加载框
 */
public class ProDialog extends Dialog {

    public ProDialog(Context context) {
        super(context, R.style.dialog);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_progress);
        setCanceledOnTouchOutside(false);
    }

    /** The text shown under the spinner. */
    public void setMessage(String message) {
        android.widget.TextView text = (android.widget.TextView) findViewById(R.id.tv_message);
        text.setText(message);
    }
}
