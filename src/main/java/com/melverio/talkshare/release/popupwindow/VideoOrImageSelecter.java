/*
 * Shows a full-screen bottom popup that offers a video or an image choice, dims the host activity
 * while it is open, and reports the choice through OnItemClickListener. Callers chain showPopu,
 * which builds and displays the window and binds the click handlers, with setOnItemClickListener.
 * Each tap closes the popup before the listener hears about it. onDismiss restores brightness
 * using the Activity saved by showPopu.
 */
package com.melverio.talkshare.release.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melverio.talkshare.R;
import com.melverio.talkshare.util.ScreenUtils;

public class VideoOrImageSelecter extends PopupWindow implements PopupWindow.OnDismissListener{

    @BindView(R.id.videoSelectLinear)
    LinearLayout videoSelectLinear;
    private Context context;
    public VideoOrImageSelecter showPopu(Context context,View view){
        this.context = context;
        ColorDrawable mColorDrawable = new ColorDrawable(0x00000000);
        setBackgroundDrawable(mColorDrawable);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        setWidth(-1);
        setHeight(-1);
        View mView = View.inflate(context, R.layout.video_or_image_selecter,null);
        setContentView(mView);
        ButterKnife.bind(this, mView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        update();
        ScreenUtils.setScreenTran((Activity) context,0.5f);
        setOnDismissListener(this);
        return this;
    }

    private OnItemClickListener onItemClickListener;
    /**
     * Returns this so it can be chained after showPopu; with no listener set, the option taps
     * still close the popup but nothing is reported.
     */
    public VideoOrImageSelecter setOnItemClickListener(OnItemClickListener onItemClickListener){
        if (this == null){
            throw new NullPointerException("请先调用showPopu方法");
        }
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Receives 1 when the video option is tapped and 2 for the image option; cancel and background
     * taps send nothing.
     */
    public interface OnItemClickListener{
        void onItemListner(int type);
    }

    @OnClick({R.id.releaseEditPostCheckVideo,R.id.releaseEditPostCheckImage,R.id.releaseEditPostCheckCancel,R.id.releaseEditPostCheckBackground})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.releaseEditPostCheckVideo:
                closeWindow();
                if (onItemClickListener != null){
                    onItemClickListener.onItemListner(1);
                }
                break;
            case R.id.releaseEditPostCheckImage:
                closeWindow();
                if (onItemClickListener != null){
                    onItemClickListener.onItemListner(2);
                }
                break;
            case R.id.releaseEditPostCheckCancel:
            case R.id.releaseEditPostCheckBackground:
                closeWindow();
                break;
        }
    }

    /**
     * Public so callers can close the popup themselves; any route to dismissal ends in onDismiss,
     * which undoes the dimming.
     */
    public void closeWindow() {
        dismiss();
    }


    @Override
    public void onDismiss() {
        ScreenUtils.setScreenTran((Activity) context,1.0f);
    }
}
