/*
 * Shows a full-screen popup at the bottom of rootview that offers a background change and reports
 * the choice through ChangeBgListener. showPopu inflates the layout, binds the views, shows the
 * window and passes 0.5f to ScreenUtils.setScreenTran. onDismiss passes 1.0f back, so every way of
 * closing ends with the same reset. The context given to showPopu must be an Activity, because
 * both calls cast it. setTextStr works only after showPopu, since changeBg is bound there.
 */
package com.melverio.talkshare.mine.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melverio.talkshare.R;
import com.melverio.talkshare.util.ScreenUtils;

/**
 * 个人主页修改背景popu
 */
public class MineChangeBgPop extends PopupWindow implements PopupWindow.OnDismissListener{
    @BindView(R.id.change_bg)
    TextView changeBg;
    @BindView(R.id.changeBG)
    LinearLayout changeBG;
    private View view;
    private Context context;
    private ChangeBgListener changeBgListener;
    public interface ChangeBgListener{
        void changeBgListener();
    }
    /**
     * Returns this so the caller can chain setTextStr and setChangeBgListener onto the shown
     * popup. The listener is read only when a view is clicked, so setting it after showing is
     * enough.
     */
    public MineChangeBgPop showPopu(Context context, View rootview) {
        this.context = context;
        view = View.inflate(context, R.layout.mine_change_user_bg, null);
        ButterKnife.bind(this, view);
        configPopuAttribute(view, rootview,Gravity.BOTTOM);
        ScreenUtils.setScreenTran((Activity) context,0.5f);
        return this;
    }
    private void configPopuAttribute(View view, View parent, int gravity) {
        ColorDrawable mColorDrawable = new ColorDrawable(Color.TRANSPARENT);
        // A non-null background together with setFocusable lets a back press or a touch outside
        // the content dismiss the window.
        this.setBackgroundDrawable(mColorDrawable);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(view);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.showAtLocation(parent, gravity, 0, 0);
        this.update();
        this.setOnDismissListener(this);
    }
    public MineChangeBgPop setTextStr(String textStr){
        changeBg.setText(textStr);
        return this;
    }
    public MineChangeBgPop setChangeBgListener(ChangeBgListener changeBgListener){
        this.changeBgListener=changeBgListener;
        return this;
    }
    /**
     * Each of the three ids closes the popup. change_bg first notifies the listener if one is set,
     * so a missing listener still closes it.
     */
    @OnClick({R.id.mineChangeBgPopView, R.id.change_bg, R.id.cancel_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mineChangeBgPopView:
                dismiss();
                break;
            case R.id.change_bg:
                if(changeBgListener!=null){
                    changeBgListener.changeBgListener();
                }
                dismiss();
                break;
            case R.id.cancel_change:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss() {
        ScreenUtils.setScreenTran((Activity) context,1.0f);
    }
}
