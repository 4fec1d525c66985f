/*
 * A reusable two-button prompt dialog whose views exist only after showDialog, which inflates the
 * layout, binds the views and shows the dialog; any setter that touches a view (alignment, title,
 * click listeners) must come after that call. The cancel and confirm buttons both reach
 * onViewClicked, which forwards to optional left and right callbacks and then dismisses when
 * automatic dismissal is on. Key handling swallows the back press, so back closes the dialog only
 * with automatic dismissal enabled.
 */
package com.melverio.talkshare.view.promitdialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melverio.talkshare.R;

/**
 * dialog公用类
 */
public class PromitDialog extends Dialog {
    @BindView(R.id.publicDialogCount)
    TextView publicDialogCount;
    @BindView(R.id.publicDialogHasTitleContent)
    TextView publicDialogHasTitleContent;
    @BindView(R.id.publicDialogCancel)
    Button publicDialogCancel;
    @BindView(R.id.publicDialogConfirm)
    Button publicDialogConfirm;
    @BindView(R.id.publicDialogTitle)
    TextView publicDialogTitle;
    @BindView(R.id.publicDialogHasTitle)
    RelativeLayout publicDialogHasTitle;
    private Context context;
    /**
     * Defaults to false, and then neither button clicks nor back close the dialog by themselves.
     */
    private boolean isAutomaticDismiss;
    private RightBtnListner rightBtnListner;
    private LeftBtnListner leftBtnListner;
    private View view;

    public PromitDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;

    }

    public PromitDialog(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * @param content 显示的文字的内容
     * @return 当前对象 用来提供监听的
     */
    public PromitDialog showDialog(String content,String cancel,String sure) {
        Window window = this.getWindow();
        // requestFeature has to run before setContentView below, because Android rejects feature
        // requests once content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.color.tran);
        view = LayoutInflater.from(context).inflate(R.layout.layout_prompt_dialog, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 8);
        this.setContentView(view, params);
        // Binding needs the content already set, since the views are looked up in the window's
        // decor view.
        ButterKnife.bind(this);
        // Both content views get the same text so whichever one is visible shows it;
        // setTitleContent hides publicDialogCount and reveals the publicDialogHasTitle block.
        publicDialogCount.setText(content);
        publicDialogHasTitleContent.setText(content);
        publicDialogCancel.setText(cancel);
        publicDialogConfirm.setText(sure);
        this.show();
        return this;
    }

    /**
     * @return 当前对象
     */
    public PromitDialog setOnTouchOutSide(boolean isOutSideTouch) {
        this.setCanceledOnTouchOutside(isOutSideTouch);
        return this;
    }

    public PromitDialog showDialog(int content,int cancel,int sure) {
        // Resource IDs are turned into strings first; an unknown ID throws from getString.
        this.showDialog(context.getString(content),context.getString(cancel),context.getString(sure));
        return this;
    }

    public PromitDialog setTxtLeft() {
        publicDialogHasTitleContent.setGravity(Gravity.LEFT);
        publicDialogCount.setGravity(Gravity.LEFT);
        return this;
    }


    /**
     * 一个按钮的dialog 弹窗
     */
    public PromitDialog setOneButtonClick(String title, String StrContent, View.OnClickListener onClick) {
        // The title argument is passed as the content text, the confirm label is set both ways,
        // and the cancel button, hidden just below, gets an empty label.
        this.showDialog(title,"",StrContent);
        publicDialogCancel.setVisibility(View.GONE);
        publicDialogConfirm.setText(StrContent);
        // Replacing the confirm listener takes this click away from onViewClicked, so the right
        // callback and automatic dismissal no longer run for it; setCancleListener and
        // setConfirmListener do the same to their buttons.
        publicDialogConfirm.setOnClickListener(onClick);
        return this;
    }

    /**
     * @return 当前对象用来提供监听的
     */
    public PromitDialog setCancleListener(View.OnClickListener cancleListener) {
        publicDialogCancel.setOnClickListener(cancleListener);
        return this;
    }

    /**
     * @return 当前对象 用来提供监听的
     */
    public PromitDialog setConfirmListener(View.OnClickListener confirmListener) {
        publicDialogConfirm.setOnClickListener(confirmListener);
        return this;
    }


    public PromitDialog setTitleContent(String titleContent) {
        publicDialogTitle.setText(titleContent);
        publicDialogCount.setVisibility(View.GONE);
        publicDialogHasTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public PromitDialog setIsAutomaticDismiss(boolean isAutomaticDismiss) {
        this.isAutomaticDismiss = isAutomaticDismiss;
        return this;
    }

    public PromitDialog setOutSideDismiss() {
        this.setCanceledOnTouchOutside(true);//点击外部可以消失
        return this;
    }

    /**
     * 右边按钮的点击监听
     */
    public PromitDialog setRightBtnListner(RightBtnListner rightBtnListner) {
        this.rightBtnListner = rightBtnListner;
        return this;
    }

    /**
     * 左边按钮点击监听 ，如果是单个按钮 是没有左边的按钮回调的
     */
    public PromitDialog setLeftBtnListner(LeftBtnListner leftBtnListner) {
        this.leftBtnListner = leftBtnListner;
        return this;
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // onKeyDown swallows the back press, so back is handled here on key-up: it dismisses only
        // when automatic dismissal is on, and otherwise the dialog stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isAutomaticDismiss) {
                this.dismiss();
                return true;
            }
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @OnClick({R.id.publicDialogCancel, R.id.publicDialogConfirm})
    public void onViewClicked(View view) {
        // Callbacks are optional. For example, with a right listener set and automatic dismissal
        // on, tapping confirm runs rightBtnListener and then dismisses.
        switch (view.getId()) {
            case R.id.publicDialogCancel:

                if (leftBtnListner != null) {
                    leftBtnListner.leftBtnListener();
                }


                break;
            case R.id.publicDialogConfirm:
                if (rightBtnListner != null)
                    rightBtnListner.rightBtnListener();
                break;
        }

        if (isAutomaticDismiss)
            this.dismiss();
    }

    /**
     * Called from onViewClicked when confirm is tapped, before any automatic dismissal;
     * LeftBtnListner does the same for cancel.
     */
    public interface RightBtnListner {
        void rightBtnListener();
    }

    public interface LeftBtnListner {
        void leftBtnListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the down event, together with the onKeyUp override, takes back away from the
        // base Dialog's own handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
