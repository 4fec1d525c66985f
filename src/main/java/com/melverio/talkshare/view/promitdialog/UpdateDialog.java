/*
 * Shows a dialog without a title that holds a progress bar and a text label, which callers update
 * while it is open. Callers set the maximum first, then push values through setProgress and
 * setTextProgress.
 */
package com.melverio.talkshare.view.promitdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melverio.talkshare.R;

public class UpdateDialog extends Dialog{
    private View view;
    private Context context;
    private TextView tv_progress;
    private ProgressBar progressBar;
    public UpdateDialog(final Context context) {
        super(context);
        this.context = context;
        final Window window = getWindow();
        // Requesting a window feature must happen before setContentView, which Android enforces by
        // throwing.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.color.tran);
        view = LayoutInflater.from(context).inflate(R.layout.update_progress_popu, null);
        tv_progress = (TextView) view.findViewById(R.id.tv_progress);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        final LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                8.0f);


        setContentView(view, layout);

        // Touches outside do not close the dialog. Back can still cancel it, since setCancelable
        // is left at its default.
        setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        show();
    }

    /**
     * ProgressBar clamps the value to the range 0 to max, so with max 100, a call with 50 fills
     * half the bar.
     */
    public void setProgress(int progress){
        progressBar.setProgress(progress);
    }

    public void setTextProgress(String textProgress){
        tv_progress.setText(textProgress);
    }

    public void setMaxProgress(int progress){
        progressBar.setMax(progress);
    }

}
