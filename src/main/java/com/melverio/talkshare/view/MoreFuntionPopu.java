/*
 * Shows one of four full-screen sheets from a single PopupWindow: an action menu for a comment or
 * list item, a report-reason list, a payment password entry, and a font-size picker. Each show
 * method inflates its own layout into the shared view field and binds widget fields from it, so
 * only the widgets of the sheet shown last are valid; clearPwd, for example, acts on the grid from
 * the latest payPopu call. Every result goes back through one PopuListener. The action menu sends
 * a fixed row code with the object it was shown for, while the report and font sheets send the
 * stored flag with a chosen id or size name.
 */
package com.melverio.talkshare.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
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

public class MoreFuntionPopu extends PopupWindow {

    private Context context;
    private View view;
    private LayoutInflater inflater;
    /**
     * These widget fields stay null until the show method that binds them has run, and each new
     * show rebinds them to a fresh layout.
     */
    private TextView tv_replay, tv_delete, tv_copy, tv_report,font_center, font_big;
    private Button btn_function_cancle;
    private View view_diss;
    private ImageView img_icon;
    private Button cancel_Btn;
    private TextView tv_money, font_small;

    private String content;
    /**
     * The report and font sheets pass this back unchanged so the caller can match an answer to its
     * request; the action menu ignores it and sends its own codes.
     */
    private int flag;

    public void setContent(String content) {
        this.content = content;
    }

    public void setListener(PopuListener popuListener) {
        this.popuListener = popuListener;
    }

    /**
     * Must be set before the user can tap a row, a font size or the report button, since every
     * path calls it without a null check.
     */
    private PopuListener popuListener;
    private boolean mIsAddedView;
    private int from = 0;
    private RadioButton button;

    public String getContent() {
        return content;
    }

    public MoreFuntionPopu(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public interface PopuListener {
        void transmit(int flag, Object s);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    //1 表示留言列表公共
    //2 表示item list的公共
    public void showFuntionPopu(Object object, View parent, int from) {
        // For from == 1 the object must be a String[] of at least three elements: index 0 is
        // compared with the stored mid and index 2 with "1". For from == 2 the rows are relabelled
        // for sharing and report and delete are hidden. Any other value leaves the layout as
        // inflated.
        this.from = from;
        view = inflater.inflate(R.layout.popu_comment_detial, null);
        initFuntionView(object);
        if (from == 1) {
            String[] arr = (String[]) object;
            // Delete visibility is decided only when the entry is not the current user's or arr[2]
            // is "1"; then user levels 2 and 3 see it and all others do not. Example: arr =
            // {ownMid, x, "0"} skips this block, so tv_delete keeps the visibility it has in the
            // layout.
            if (!arr[0].equals(SharedPreferencesUtil.getMid(context)) || arr[2].equals("1")) {
                if (SharedPreferencesUtil.gettUserLeve(context) == 2 || SharedPreferencesUtil.gettUserLeve(context) == 3) {
                    tv_delete.setVisibility(View.VISIBLE);
                } else {
                    tv_delete.setVisibility(View.GONE);
                }
            }

        } else if (from == 2) {
            tv_replay.setText("以图片形式分享");
            tv_copy.setText("以连链接形式分享");
            tv_report.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
        }

        // Cancel closes the sheet without reaching the listener.
        btn_function_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This sheet does not call baseConfig, so its background, focusability, dismiss listener
        // and back-key handling are whatever earlier calls on this instance left.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(view);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();
    }

    /**
     * Each row gets its own MyOnclick holding the same object, so the tapped row's code and that
     * object reach the listener together; view_diss only closes the sheet.
     */
    private void initFuntionView(Object object) {
        view_diss = view.findViewById(R.id.view_diss);
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        tv_report = (TextView) view.findViewById(R.id.tv_report);
        tv_replay = (TextView) view.findViewById(R.id.tv_replay);
        tv_copy = (TextView) view.findViewById(R.id.tv_copy);

        btn_function_cancle = (Button) view.findViewById(R.id.btn_function_cancle);

        tv_delete.setOnClickListener(new MyOnclick(object));
        tv_replay.setOnClickListener(new MyOnclick(object));
        tv_copy.setOnClickListener(new MyOnclick(object));
        tv_report.setOnClickListener(new MyOnclick(object));
        view_diss.setOnClickListener(new MyOnclick(object));
    }

    /**
     * Tapping anywhere on the root layout all dismisses the sheet, while the button reports the
     * checked reason.
     */
    public void showListPopu(List<ReportModel> list, View parent) {
        view = inflater.inflate(R.layout.popu_report, null);
        RelativeLayout all = (RelativeLayout) view.findViewById(R.id.all);
        all.setOnClickListener(allListener);
        ListView listview = (ListView) view.findViewById(R.id.listview);
        Button bttton = (Button) view.findViewById(R.id.bttton);
        final NewReportAdapter adapter = new NewReportAdapter(context);
        adapter.setList(list);
        listview.setAdapter(adapter);
        final EditText text = (EditText) view.findViewById(R.id.edt_input);

        bttton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getResId gives the id of the last checked item, or "" when none is checked. On
                // "" a toast is shown and the sheet stays open; otherwise transmit(flag, id) runs
                // and this handler does not dismiss.
                String res_id = getResId(adapter.getList());
                if (!TextUtils.isEmpty(res_id)){
                    popuListener.transmit(flag, res_id);
                }else {
                    ToastUtil.setToast(context,context.getString(R.string.report_msg_info));
                }
            }
        });
        // baseConfig reads the view field, so it must run after the inflate above.
        baseConfig();
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(view);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();
        
    }
    GridPasswordView pswView;

    /**
     * Password changes go straight from the grid to onInputtComplete; the popup stores no
     * password. The find link opens PayPasswordActivity without closing the sheet.
     */
    public void payPopu(GridPasswordView.OnPasswordChangedListener onInputtComplete, View parent, String money) {
        view = inflater.inflate(R.layout.layout_pay, null);
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        img_icon = (ImageView) view.findViewById(R.id.img_icon);
        // The amount is shown as passed, with only a yuan sign in front and no formatting.
        tv_money.setText("￥" + money);
        TextView tv_find = (TextView) view.findViewById(R.id.tv_find);
        tv_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, PayPasswordActivity.class));
            }
        });
        img_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        pswView = (GridPasswordView) view.findViewById(R.id.pswView);
        pswView.setFocusable(true);
        pswView.setOnPasswordChangedListener(onInputtComplete);
        baseConfig();
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(view);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();
        // The keyboard request runs 250 ms after showAtLocation. toggleSoftInput flips the current
        // state, so it opens the keyboard only if it was hidden. new Handler() binds to the
        // calling thread's Looper, so payPopu must be called on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 250);

    }

    /**
     * Does nothing before the first payPopu, and afterwards clears only the grid from the most
     * recent call.
     */
    public void clearPwd() {
        if (pswView != null) {
            pswView.clearPassword();
        }
    }


    /**
     * Here setContentView comes before baseConfig; that order is harmless because baseConfig uses
     * the view field, not the content view. No soft-input mode is set for this sheet.
     */
    public void showFontPopu(View parent) {
        view = inflater.inflate(R.layout.acty_font, null);
        initFontView();
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(view);
        baseConfig();
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();
    }

    private void initFontView() {
        cancel_Btn = (Button) view.findViewById(R.id.cancel_btn);
        font_small = (TextView) view.findViewById(R.id.font_small);
        font_center = (TextView) view.findViewById(R.id.font_center);
        font_big = (TextView) view.findViewById(R.id.font_big);

        // cancel_Btn gets fontOnclick and is then reassigned below; the later listener replaces
        // it, so cancel only dismisses.
        cancel_Btn.setOnClickListener(fontOnclick);
        font_small.setOnClickListener(fontOnclick);
        font_center.setOnClickListener(fontOnclick);
        font_big.setOnClickListener(fontOnclick);

        cancel_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * Keeps its value across taps and starts as "small"; a click from an unmatched id saves and
     * sends whatever value is already held.
     */
    private String fontStrg = "small";
    View.OnClickListener fontOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.font_small://小
                    fontStrg = "small";
                    break;
                case R.id.font_center:
                    fontStrg = "middle";
                    break;
                case R.id.font_big:
                    fontStrg = "large";
                    break;
            }
            // Saves the size first and then notifies the caller; the sheet stays open after a size
            // tap.
            SharedPreferencesUtil.setFontSize(context, fontStrg);
            popuListener.transmit(flag, fontStrg);
        }
    };


    /**
     * Consumes the back key and dismisses; baseConfig attaches it to the root view.
     */
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        }
    };

    /**
     * Restores full window opacity on every dismiss; the cast needs the constructor's context to
     * be an Activity.
     */
    OnDismissListener ondismissListener = new OnDismissListener() {
        @Override
        public void onDismiss() {
            backgroundAlph((Activity) context, 1.0f);
        }
    };

    /**
     * Sets alpha on the whole activity window, from 0 (transparent) to 1 (opaque).
     */
    public void backgroundAlph(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams l = activity.getWindow().getAttributes();
        l.alpha = bgAlpha;
        activity.getWindow().setAttributes(l);
    }


    /**
     * Shared setup for the report, pay and font sheets: transparent background, focus, the
     * opacity-restoring dismiss listener, the animation and back-key handling.
     */
    private void baseConfig() {
        ColorDrawable mColorDrawable = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(mColorDrawable);
        setFocusable(true);
        setOnDismissListener(ondismissListener);
        setAnimationStyle(R.style.PopupAnimation);
        view.setOnKeyListener(onKeyListener);
    }

    private class MyOnclick implements View.OnClickListener {
        Object object;

        public MyOnclick(Object object) {
            this.object = object;
        }

        @Override
        public void onClick(View v) {
            // Row codes are replay 1, copy 2, report 3 and delete 4; view_diss sends nothing.
            // Every case falls through to dismiss.
            switch (v.getId()) {
                case R.id.tv_replay:
                    popuListener.transmit(1, object);
                    break;
                case R.id.tv_copy:
                    popuListener.transmit(2, object);
                    break;
                case R.id.tv_report:
                    popuListener.transmit(3, object);
                    break;
                case R.id.tv_delete:
                    popuListener.transmit(4, object);
                    break;
                case R.id.view_diss:
                    break;

            }
            dismiss();
        }
    }

    View.OnClickListener onCancleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    View.OnClickListener allListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * The last checked item wins when several are checked. An empty list, or one with none
     * checked, gives "".
     */
    private String getResId(List<ReportModel> list) {
        String id = "";
        for (ReportModel r : list
                ) {
            if (r.isCheck()) {
                id = r.getId();
            }
        }
        return id;
    }

    /**
     * Only stored and returned here; the popup never reads it itself.
     */
    public RadioButton getButton() {
        return button;
    }

    public void setButton(RadioButton button) {
        this.button = button;
    }

    /**
     * Uses the popup's context for the service; v should be attached and focusable for the request
     * to take effect.
     */
    public void showKeyboard(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); //显示打开键盘
        inputMethodManager.showSoftInput(v, 0);
    }

    public void closeKeyboard(Activity activity) {
        // peekDecorView returns null before the window has a decor, and in that case nothing is
        // hidden.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


}
