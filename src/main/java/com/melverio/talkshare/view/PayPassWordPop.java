/*
 * Bottom popup for entering a payment password, with the amount shown in yuan. payPopu must run
 * first: it inflates and binds the views, shows the window, opens the keyboard after a delay and
 * dims the calling Activity. onDismiss undoes the dimming. Callers then attach a password listener
 * through setPassWordEditListener, and may clear the input through clearRedBagPassWord, for
 * example after a wrong password.
 */
package com.melverio.talkshare.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jungly.gridpasswordview.GridPasswordView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.mine.activity.PayPassWordActivity;
import com.melverio.talkshare.util.ScreenUtils;

public class PayPassWordPop extends PopupWindow implements PopupWindow.OnDismissListener {

    @BindView(R.id.redBagMoney)
    TextView redBagMoney;
    @BindView(R.id.redBagPassWord)
    GridPasswordView redBagPassWord;
    /**
     * Kept from payPopu for clicks and dismissal; it is cast to Activity, so it must be one.
     */
    private Context context;

    public PayPassWordPop payPopu(final Context context, View v, String money) {
        this.context = context;

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT
               );

        View mView = View.inflate(context, R.layout.layout_pay_password, null);
        setContentView(mView);
        // Binding fills the annotated fields; before this, setPassWordEditListener throws and
        // clearRedBagPassWord does nothing.
        ButterKnife.bind(this, mView);

        initDataEvent(money);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable mColorDrawable = new ColorDrawable(0x0);
        setBackgroundDrawable(mColorDrawable);
        setFocusable(true);

        setAnimationStyle(R.style.PopupAnimation);

        showAtLocation(v, Gravity.BOTTOM, 0, 0);
        update();

        // 延迟弹出软键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 250);
        // Dims the Activity to half opacity; onDismiss restores it to 1.
        ScreenUtils.setScreenTran((Activity) context, 0.5f);

        setOnDismissListener(this);
        return this;
    }

    private void initDataEvent(String money) {
        redBagMoney.setText("￥" + money);
    }

    public void clearRedBagPassWord() {
        if (redBagPassWord != null) {
            redBagPassWord.clearPassword();
        }
    }

    public PayPassWordPop setPassWordEditListener(GridPasswordView.OnPasswordChangedListener onInputtComplete) {
        if (redBagPassWord != null) {
            redBagPassWord.setOnPasswordChangedListener(onInputtComplete);
            redBagPassWord.setFocusable(true);
        } else {
            // Reached when payPopu has not yet been called, because the view is bound there.
            throw new NullPointerException("未初始化redBagPassWord");
        }
        return this;
    }

    @OnClick({R.id.redBagClose, R.id.redBagFindBackPassWord})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.redBagClose:

                dismiss();
                break;
            // Opens the password screen while the popup stays open.
            case R.id.redBagFindBackPassWord:
                Intent setIntent = new Intent(context, PayPassWordActivity.class);
                context.startActivity(setIntent);
                break;
        }
    }

    @Override
    public void onDismiss() {
        ScreenUtils.setScreenTran((Activity) context, 1);
    }
}
