/*
 * Shows a centred full-screen popup with three radio choices of payment method. Each change of
 * selection is reported at once as a number through OnWayMothodListener, and the complete button
 * only closes the popup. setHindeBanlance must be called before showPopu because it is read only
 * there. The listener must also be set by then, since the change handler calls it without a null
 * check.
 */
package com.melverio.talkshare.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melverio.talkshare.R;

public class PayMothodPopu extends PopupWindow {
    private Context context;
    private View view;
    private LayoutInflater inflater;
    private TextView title;
    private Button btn_complete;
    private RadioGroup btn_group;
    private RadioButton btn_banlance;
    private RadioButton btn_wechat;
    private RadioButton btn_zhifubao;
    private boolean isHindeBanlance = false;
    private OnWayMothodListener listener;

    public void setHindeBanlance(boolean hindeBanlance) {
        isHindeBanlance = hindeBanlance;
    }

    public void setListener(OnWayMothodListener listener) {
        this.listener = listener;
    }

    public PayMothodPopu(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void showPopu(View parent) {
        view = inflater.inflate(R.layout.layout_pay_way, null);
        initView();
        // Hiding only removes the balance button from view; the other two choices and their codes
        // stay the same.
        if (isHindeBanlance){
            btn_banlance.setVisibility(View.GONE);
        }
        // Codes are btn_banlance 0, btn_zhifubao 1 and btn_wechat 2, an order that differs from
        // the order of the checks. The callback fires only when the checked id changes, so tapping
        // the already checked button reports nothing, and any other id is ignored.
        btn_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == btn_banlance.getId()) {
                    listener.onWayMothod(0);
                } else if (checkedId == btn_wechat.getId()) {
                    listener.onWayMothod(2);
                } else if (checkedId == btn_zhifubao.getId()) {
                    listener.onWayMothod(1);
                }
            }
        });
        configPopuAttribute(parent);
    }

    private void initView() {
        title = (TextView) view.findViewById(R.id.choice_way_tv);
        btn_complete = (Button) view.findViewById(R.id.btn_complete);
        btn_group = (RadioGroup) view.findViewById(R.id.btn_group);
        btn_banlance = (RadioButton) view.findViewById(R.id.btn_banlance);
        btn_wechat = (RadioButton) view.findViewById(R.id.btn_wechat);
        btn_zhifubao = (RadioButton) view.findViewById(R.id.btn_zhifubao);

        btn_complete.setOnClickListener(onClick);
    }

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Unlike the bottom sheets in this package, this popup is placed at the centre of the parent's
     * window.
     */
    private void configPopuAttribute(View parent) {
        ColorDrawable mColorDrawable = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(mColorDrawable);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(view);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        update();
    }

    /**
     * way arrives as a boxed Integer: 0, 1 or 2.
     */
    public interface OnWayMothodListener {
        void onWayMothod(Object way);
    }
}
