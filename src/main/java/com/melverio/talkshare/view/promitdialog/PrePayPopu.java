/*
 * Prepayment popup whose amount field starts with a random preset. The preset can be refreshed, or
 * the user can switch to manual entry capped at 100. The text-changed handler keeps manual entry
 * in plain decimal form with at most two decimals. Next checks that the field is not empty, asks
 * the server whether a pay password exists and dismisses right away. The answer arrives later in
 * onResponse, which either offers a PromitDialog leading to PayPassWordActivity or hands the
 * trimmed amount to PrePayListener.prePay.
 */
package com.melverio.talkshare.view.promitdialog;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.mine.activity.PayPassWordActivity;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.ToastUtil;

import okhttp3.Call;

/**
 * 预支付弹窗
 */
public class PrePayPopu extends BasePopu implements XTOkHttpUtils.ResponseCallback, PromitDialog.RightBtnListner, PromitDialog.LeftBtnListner {
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.img_head)
    SimpleDraweeView img_head;
    @BindView(R.id.tv_show)
    TextView tv_show;
    @BindView(R.id.tv_to_play_list)
    TextView tv_to_play_list;
    @BindView(R.id.ed_money)
    EditText ed_money;
    @BindView(R.id.tv_convert)
    TextView tv_convert;
    @BindView(R.id.btn_next)
    TextView btn_next;

    @BindView(R.id.img_refresh)
    ImageView img_refresh;
    /**
     * Set through setPrePayListener; the tv_to_play_list click calls it without a null check, so
     * it has to be set before that link can be tapped.
     */
    private PrePayListener prePayListener;

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    public PrePayPopu(Context context) {
        super(context);
    }

    public PrePayPopu(Context context, String url) {
        super(context);
        // img_head is already bound by the BasePopu constructor; the placeholder resource is shown
        // while the image loads.
        FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadNetImage(img_head, url);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_pre_pay;
    }

    @Override
    public void initView() {
        // Runs inside the BasePopu constructor after binding, so ed_money is already available.
        ed_money.setText(getItem());
    }

    @Override
    protected void obtainData() {

    }

    @OnClick({R.id.img_close, R.id.tv_to_play_list, R.id.img_refresh, R.id.btn_next, R.id.tv_convert})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.tv_to_play_list:
                dismiss();
                prePayListener.toPlayListAction();
                break;
            case R.id.img_refresh:
                // Draws a new random preset, which can repeat the current one.
                ed_money.setText(getItem());
                break;
            case R.id.tv_convert:
                // Switches to manual entry: the refresh icon is hidden, the field is made
                // focusable and cleared, a hint is set at 15 sp and the convert link is hidden.
                img_refresh.setVisibility(View.GONE);
                ed_money.setFocusable(true);
                ed_money.setFocusableInTouchMode(true);
                ed_money.setText("");
                SpannableString ss = new SpannableString("最多不超过100元");
                //AbsoluteSizeSpan可以设置字体的大小
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
                ss.setSpan(ass,0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//ss.length()精确设置字体的个数
                ed_money.setHint("最多不超过100元");
                ed_money.setTextSize(15);
                tv_convert.setVisibility(View.GONE);
                break;
            case R.id.btn_next:
                String money = ed_money.getText().toString();
                // Empty input stops here with a toast, and the popup stays open.
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.show("请输入金额");
                    return;
                }
                // Dismissing right after the request does not cancel it; the callback still
                // reaches this object.
                isSetPayPassWord();
                dismiss();
                break;
        }
    }

    @Override
    protected void initEvent() {

    }

    private String getItem() {
        double[] moneyArr = new double[]{0.66, 6.66, 1.68, 2.58, 0.88, 8.88, 0.99, 9.99,
                3.4, 2.4, 13.14, 5.2, 1.78};

        // Math.random() is in [0,1), so index runs from 0 to 12; e.g. 0.5 × 13 = 6.5 gives index 6
        // and "0.99".
        int index = (int) (Math.random() * moneyArr.length);
        // String.valueOf drops trailing zeros, so 3.4 shows as "3.4".
        return String.valueOf(moneyArr[index]);
    }

    @OnTextChanged(R.id.ed_money)
    void afterTextChanged(Editable editable) {
        if (!editable.toString().isEmpty()) {
            if (editable.toString().contains(".")) {

                // ".5" becomes "0.5" with the cursor at the end; setText re-enters this handler
                // with the new text, so return skips the rest for the old content.
                if (editable.toString().startsWith(".")) {
                    ed_money.setText("0" + editable.toString());
                    ed_money.setSelection(ed_money.getText().length());
                    return;
                }

                //需要拿到光标前的位置，而不是尾部。
                if (editable.length() > editable.toString().indexOf(".") + 3) {
                    int index = ed_money.getSelectionStart();
                    ed_money.getText().delete(index - 1, index);

                }
            } else {
                // A leading zero without a point is dropped, e.g. "05" becomes "5", while a lone
                // "0" stays.
                if (editable.toString().startsWith("0") && editable.toString().length() > 1) {
                    ed_money.getText().delete(0, 1);

                }
            }

            // Values above 100 show a toast and delete the character before the cursor, e.g.
            // typing "1000" falls back to "100".
            if (Float.parseFloat(editable.toString()) > 100) {

                ToastUtil.show(context.getString(R.string.hint_reward_sum));
                int index = ed_money.getSelectionStart();
                if (!toString().equals("")) {
                    ed_money.getText().delete(index - 1, index);
                }
            }
        } else {
            // An empty field resets the text size to 15.
            ed_money.setTextSize(15);
        }
    }


    /**
     * 判断是否设置支付密码
     */
    private void isSetPayPassWord() {
        // Request id 9048 to "/hasPayPassword"; the result comes back as text in backdata.
        XTOkHttpUtils.XTOKHttpUtils(null, 9048, 1, "/hasPayPassword", this);
    }

    public void setPrePayListener(PrePayListener prePayListener) {
        this.prePayListener = prePayListener;
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
    }

    @Override
    public void onResponse(BaseMode baseModel, int id) {
        if (baseModel != null) {
            if (!TextUtils.isEmpty(baseModel.getBackdata())) {

                String hasSet = baseModel.getBackdata();
                // Only "false" and "true" are acted on; any other or empty backdata does nothing.
                if ("false".equals(hasSet)) {//没有设置
                    PromitDialog dialog = new PromitDialog(context);
                    // The left button cancels through an empty handler, and the right button opens
                    // PayPassWordActivity through rightBtnListener.
                    dialog.showDialog(
                            R.string.red_bag_dialog_content,
                            R.string.promit_cacle,
                            R.string.red_bag_dialog_set_password)
                            .setRightBtnListner(this)
                            .setIsAutomaticDismiss(true)
                            .setLeftBtnListner(this);

                } else if ("true".equals(hasSet)) {//已设置
                    if (prePayListener != null) {
                        // The amount is passed with surrounding spaces trimmed.
                        prePayListener.prePay(ed_money.getText().toString().trim());
                    }
                }
            }
        }
    }

    @Override
    public void rightBtnListener() {
        Intent setIntent = new Intent(context, PayPassWordActivity.class);
        context.startActivity(setIntent);
    }

    @Override
    public void leftBtnListener() {

    }

    public interface PrePayListener {

        /**
         * 已设置支付密码，继续支付
         */
        void prePay(String money);

        /**
         * 跳转到列表页
         */
        void toPlayListAction();
    }
}
