/*
 * Shows a full-screen popup at the bottom of rootview for choosing a sex and reports the pick as
 * an int code through SelectSexListener. showPopu inflates and binds the layout, shows it and
 * passes 0.5f to ScreenUtils.setScreenTran. It then registers this as the dismiss listener, whose
 * onDismiss passes 1.0f. The context must be an Activity, since both calls cast it.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melverio.talkshare.R;
import com.melverio.talkshare.util.ScreenUtils;

/**
 * sex  1 男 2 女
 */
public class MineEditSelectSexPop extends PopupWindow implements  PopupWindow.OnDismissListener {
    @BindView(R.id.mineEditLine)
    LinearLayout mineEditLine;
    private Context context;
    private View view;
    private SelectSexListener selectSexListener;

    public interface SelectSexListener{
        void selectSexListener(int select);
    }
    /**
     * Returns this so setSelectSexListener can be chained after showing. The listener is checked
     * only at click time, and the dismiss listener is registered here after the window is already
     * shown.
     */
    public MineEditSelectSexPop showPopu(Context context, View rootview) {
        this.context = context;
        view = View.inflate(context, R.layout.mine_edit_select_sex, null);
        ButterKnife.bind(this, view);
        configPopuAttribute(view, rootview, Gravity.BOTTOM);
        ScreenUtils.setScreenTran((Activity) context,0.5f);
        this.setOnDismissListener(this);
        return this;
    }

    private void configPopuAttribute(View view, View parent, int gravity) {
        //需要先制定如果点击Back键或者PopupWindow以外区域是否会让其Dismiss
        ColorDrawable mColorDrawable = new ColorDrawable(Color.TRANSPARENT);    //实例化一个透明的ColorDrawable
        this.setBackgroundDrawable(mColorDrawable);//设置背景为透明色
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        // MATCH_PARENT in both directions makes the window cover the whole screen rather than only
        // the size of its content.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(view);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.showAtLocation(parent, gravity, 0, 0);
        this.update();
    }

    public MineEditSelectSexPop setSelectSexListener(SelectSexListener selectSexListener){
        this.selectSexListener=selectSexListener;
        return this;
    }

    /**
     * Man sends 1 and women sends 2 to the listener before dismissing. With no listener set, the
     * pick is dropped but the popup still closes. The popup-view and cancel ids only dismiss.
     */
    @OnClick({R.id.mineEditSelectSexPopView, R.id.mineEditSelectSexMan, R.id.mineEditSelectSexWoMen, R.id.mineEditSelectSexCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mineEditSelectSexPopView:
                dismiss();
                break;
            case R.id.mineEditSelectSexMan:
                if(selectSexListener!=null){
                    selectSexListener.selectSexListener(1);
                }
                dismiss();
                break;
            case R.id.mineEditSelectSexWoMen:
                if(selectSexListener!=null){
                    selectSexListener.selectSexListener(2);
                }
                dismiss();
                break;
            case R.id.mineEditSelectSexCancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal, whether from a button, a back press or an outside touch, so the
        // 1.0f call always follows the 0.5f call made in showPopu.
        ScreenUtils.setScreenTran((Activity) context,1.0f);
    }
}
