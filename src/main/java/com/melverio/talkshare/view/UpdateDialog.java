/*
 * Shows a titleless dialog with a transparent background, a progress bar and a text label, which
 * the caller drives through setMaxProgress, setProgress and setTextProgress; taps outside do not
 * close it.
 */
package com.melverio.talkshare.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melverio.talkshare.R;

public class UpdateDialog extends Dialog {

    private View view;
    private Context context;
    private TextView tv_progress;
    private ProgressBar progressBar;

    public UpdateDialog(Context context) {
        super(context);
        this.context = context;
        Window window = this.getWindow();
        // The title feature has to be requested before setContentView adds the content, as done
        // below.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.color.tran);
        view = LayoutInflater.from(context).inflate(R.layout.update_progress_popu, null);
        tv_progress = (TextView) view.findViewById(R.id.tv_progress);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 8.0f);
        setContentView(view, params);
        // Only outside taps are disabled; cancelling with the back key is not changed here.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 展示界面
     */
    public void showDialog() {
        show();
    }

    /**
     * ProgressBar clamps the value to 0..max, e.g. 150 with a max of 100 shows a full bar.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setTextProgress(String textProgress) {
        tv_progress.setText(textProgress);
    }

    /**
     * 设置最大值进度值
     *
     * @param progress
     */
    public void setMaxProgress(int progress) {
        progressBar.setMax(progress);
    }
}
