/*
 * Shows a loading dialog from layout_progress that a touch outside cannot close; close is only a
 * named dismiss.
 */
package com.melverio.talkshare.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Window;

import com.melverio.talkshare.R;

public class ProgressDialog extends Dialog {

    /**
     * Skips the title removal, background and content setup, so the caller must set content
     * itself.
     */
    public ProgressDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * All window setup runs once here, so show and close can be repeated on one instance.
     */
    public ProgressDialog(@NonNull Context context) {
        super(context,R.style.dialog);
         Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.color.tran);
        setContentView(R.layout.layout_progress);
        setCanceledOnTouchOutside(false);

    }

    public void close(){
        dismiss();
    }
}
