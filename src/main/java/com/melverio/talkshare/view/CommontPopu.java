/*
 * Full-screen bottom popup that swaps in one of four layouts, each through its own show method on
 * the same instance: comment input, report list, payment password grid or font size picker. Every
 * show method inflates a fresh layout into the shared view field and wires its controls. It then
 * calls baseConfig for background, focus, animation and back-key handling, and shows the popup at
 * the bottom of the given anchor. Results leave through PopuListener.transmit with the flag set by
 * setFlag, so setListener and setFlag must be called before the user taps a confirm control. On
 * dismiss the host window's alpha is reset to 1.0, which requires the constructor context to be an
 * Activity.
 */
package com.melverio.talkshare.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.PayPasswordActivity;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.adapter.NewReportAdapter;
import com.melverio.talkshare.model.ReportModel;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.util.List;

public class CommontPopu extends PopupWindow {
    private LayoutInflater inflater;
    private String content;
    private Context context;
    private View view;
    private PopuListener popuListener;
    private ImageView img_icon;
    private TextView tv_money;
    EditText edt_input;
    /**
     * Last font choice; it starts as "small" and is what gets saved and transmitted when a tap
     * matches none of the three font ids.
     */
    private String fontStrg = "small";
    private android.widget.RadioButton button;
    private TextView font_big, font_small, font_center;
    private Button cancel_Btn;
    GridPasswordView pswView;
    /**
     * Caller-chosen tag echoed back in every transmit call so one listener can tell which popup
     * produced the value; it is 0 until setFlag is called.
     */
    private int flag;

    public void setContent(String content) {
        this.content = content;
    }

    public void setListener(PopuListener listener) {
        this.popuListener = listener;
    }

    public CommontPopu(Context context) {
        super(context);
        this.context = context;
        // Kept so every show method can inflate a new layout on each call, replacing the previous
        // content view and the fields that point into it.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public String getContent() {
        return content;
    }

    //显示评论popu界面
    public void showCommentPopu(View v) {
        view = inflater.inflate(R.layout.comment_pop, null);
        View all = view.findViewById(R.id.all);
        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        edt_input = (EditText) view.findViewById(R.id.edt_input);
        edt_input.setTextIsSelectable(true);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input only shows a toast; otherwise the text goes to the listener, and the
                // popup stays shown in both cases until something calls dismiss.
                if (TextUtils.isEmpty(edt_input.getText().toString())) {
                    ToastUtil.setToast(context, "请填写评论内容");
                } else {
                    popuListener.transmit(flag, edt_input.getText().toString());
                }
            }
        });
        // Taps that reach the full-screen root view dismiss the popup.
        all.setOnClickListener(allListener);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(view);
        baseConfig();
        // Resize mode lets the window shrink above the soft keyboard so the input field stays
        // visible.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        this.update();
    }
    public void setFlag(int flag) {
        this.flag = flag;
    }
    //举报popu
    public void showListPopu(final List<ReportModel> list, View v) {
        view = inflater.inflate(R.layout.popu_report, null);
        RelativeLayout all = (RelativeLayout) view.findViewById(R.id.all);
        all.setOnClickListener(allListener);
        ListView listview = (ListView) view.findViewById(R.id.listview);
        Button bttton = (Button) view.findViewById(R.id.bttton);
        // The adapter holds the report options, and their checked state is read back through
        // adapter.getList() when the button is pressed.
        final NewReportAdapter adapter = new NewReportAdapter(context);
        adapter.setList(list);
        listview.setAdapter(adapter);
        final EditText text = (EditText) view.findViewById(R.id.edt_input);
        bttton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty id means no option is checked, so a toast is shown instead of
                // transmitting.
                String res_id = getResId(adapter.getList());
                if (!TextUtils.isEmpty(res_id)) {
                    popuListener.transmit(flag, res_id);
                } else {
                    ToastUtil.setToast(CommontPopu.this.context, context.getString(R.string.report_msg_info));
                }
            }
        });

        baseConfig();
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(view);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        this.update();
    }

    //支付组件
    public void payPopu(GridPasswordView.OnPasswordChangedListener onInputtComplete,View v,String money) {
        view = inflater.inflate(R.layout.layout_pay, null);
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        img_icon = (ImageView) view.findViewById(R.id.img_icon);
        // The amount is shown exactly as passed with a yuan sign in front; for example "12.50"
        // becomes "￥12.50".
        tv_money.setText("￥" + money);
        TextView tv_find = (TextView) view.findViewById(R.id.tv_find);
        tv_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the password screen on top while this popup stays shown.
                context.startActivity(new Intent(context, PayPasswordActivity.class));
            }
        });
        img_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        pswView =  (GridPasswordView) view.findViewById(R.id.pswView);
        pswView.setFocusable(true);
        // Digit entry and completion are handled by the caller's listener; clearPwd resets the
        // grid from outside.
        pswView.setOnPasswordChangedListener(onInputtComplete);
        baseConfig();
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(view);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        this.update();
        // After 250 ms, once the popup is on screen, the soft keyboard is toggled so the grid can
        // be typed into at once; a toggle would hide the keyboard if it were already visible.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }, 250);


    }
    public void clearPwd() {
        // pswView is set only by payPopu, so this does nothing before the payment popup has been
        // shown.
        if (pswView != null) {
            pswView.clearPassword();
        }
    }
    //显示字体大小
    public void showFontPopu(View v) {
        view = inflater.inflate(R.layout.acty_font, null);
        // Must run after inflating, since it looks up the buttons in the new view.
        initFontView();
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(view);
        baseConfig();
        this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        this.update();
    }

    private void initFontView() {
        cancel_Btn = (Button) view.findViewById(R.id.cancel_btn);
        font_small = (TextView) view.findViewById(R.id.font_small);
        font_center = (TextView) view.findViewById(R.id.font_center);
        font_big = (TextView) view.findViewById(R.id.font_big);
        cancel_Btn.setOnClickListener(fontOnclick);
        font_small.setOnClickListener(fontOnclick);
        font_center.setOnClickListener(fontOnclick);
        font_big.setOnClickListener(fontOnclick);
        // This replaces fontOnclick on the cancel button, so cancel only dismisses and never saves
        // or transmits a size.
        cancel_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    //设置添加屏幕的背景透明度
    public void backgroundAlph(Activity activity, float bgAlpha) {
        // Alpha applies to the whole activity window: 1.0f is fully opaque, and lower values make
        // it translucent.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }


    private void baseConfig() {
        // Color 0 is fully transparent, so only the inflated layout is drawn.
        ColorDrawable mColorDrawable = new ColorDrawable(0);
        setBackgroundDrawable(mColorDrawable);
        // Focus lets the text field and password grid receive input and brings key events to the
        // popup.
        setFocusable(true);
        setOnDismissListener(ondismissListener);
        setAnimationStyle(R.style.PopupAnimation);
        // Reads the view field, so each show method must inflate before calling this.
        view.setOnKeyListener(onKeyListener);
    }

    private boolean mIsAddedView;
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Back dismisses the popup and consumes the event so it is not handled again.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        }
    };
    PopupWindow.OnDismissListener ondismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Restores the activity window to full opacity; the cast fails if the constructor was
            // given a context that is not an Activity.
            backgroundAlph((Activity) context, 1.0f);

        }
    };

    View.OnClickListener onCancleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
    private String getResId(List<ReportModel> list) {
        // Returns the id of the last checked model in list order, or an empty string when none is
        // checked; for example, if items 2 and 4 are checked, item 4's id wins.
        String str = "";
        for (ReportModel model : list) {
            if (model.isCheck()) {
                str = model.getId();
            }
        }
        return str;
    }
    //字体监听
    View.OnClickListener fontOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids other than the three sizes keep the previous fontStrg, which is still saved and
            // transmitted.
            switch (v.getId()) {
                case R.id.font_small:
                    fontStrg = "small";

                    break;

                case R.id.font_center:
                    fontStrg = "middle";
                    break;

                case R.id.font_big:
                    fontStrg = "large";
                    break;

                default:
                    break;
            }
            // The choice is saved first and then passed with flag to the listener; the popup is
            // not dismissed here.
            SharedPreferencesUtil.setFontSize(context, fontStrg);
            popuListener.transmit(flag,fontStrg);
        }
    };

    View.OnClickListener allListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public android.widget.RadioButton getButton() {
        return button;
    }

    public void setButton(android.widget.RadioButton button) {
        this.button = button;
    }
    /**
     * 弹出系统键盘
     */
    public void showKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard for the given view, which need not belong to this popup.
        manager.showSoftInput(view, 0);

    }

    /**
     * 关闭系统键盘
     */
    public void closeKeyboard(Activity activity) {
        // peekDecorView gives null when the window has no decor yet, and then there is no token to
        // hide the keyboard from.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * Single callback for the comment, report and font popups: flag identifies the source, and str
     * carries the comment text, the checked report id or the font size string.
     */
    public interface PopuListener {
        void transmit(int flag,Object str);
    }
}
