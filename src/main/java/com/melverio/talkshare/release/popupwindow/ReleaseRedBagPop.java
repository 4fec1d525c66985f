/*
 * Shows a full-screen popup from the release_red_bag_pop layout, anchored to the bottom of the
 * given view's window, and dims the host activity while it is open. showPopu sets up and displays
 * the window and binds the two buttons, which only dismiss it. onDismiss then restores full
 * brightness, so the context passed to showPopu must be an Activity and is kept for that later
 * call.
 */
package com.melverio.talkshare.release.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melverio.talkshare.R;
import com.melverio.talkshare.util.ScreenUtils;

public class ReleaseRedBagPop extends PopupWindow implements PopupWindow.OnDismissListener{

    private Context context;
    public ReleaseRedBagPop showPopu(Context context,View view){
        this.context = context;
        ColorDrawable mColorDrawable = new ColorDrawable(0x00000000);
        setBackgroundDrawable(mColorDrawable);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        // -1 is MATCH_PARENT, so the window covers the whole screen width and height.
        setWidth(-1);
        setHeight(-1);
        View mView = View.inflate(context, R.layout.release_red_bag_pop,null);
        setContentView(mView);
        ButterKnife.bind(this, mView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        update();
        ScreenUtils.setScreenTran((Activity) context,0.5f);
        setOnDismissListener(this);
        return this;
    }

    @OnClick({R.id.checkReleaseRedBagDetailsBtn,R.id.releaseRedBagPopBack})
    public void onViewClick(View view){
        dismiss();
    }

    @Override
    public void onDismiss() {
        ScreenUtils.setScreenTran((Activity) context,1.0f);
    }
}
