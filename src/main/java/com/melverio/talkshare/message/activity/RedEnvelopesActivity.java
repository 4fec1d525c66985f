/*
 * Collects a red-packet amount, an optional packet count for groups, and a greeting, checks them,
 * and then pays for the packet by balance, WeChat or Alipay. The caller passes the session type
 * and target id through the launch intent, and hands over a result listener through a static
 * field. The commit button opens a payment-method popup. Each choice sends a server request whose
 * numeric id routes the reply in onResponse. Balance payment first checks that a payment password
 * exists, then asks for it. On success the greeting and the packet id go back to the listener and
 * the screen closes. The field maxAmount is both the amount limit and the mode flag (200 for a
 * fixed-amount packet, 10000 for a group total), and a clickable span switches between the two.
 */
package com.melverio.talkshare.message.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jungly.gridpasswordview.GridPasswordView;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.message.bean.RedApliayInfo;
import com.melverio.talkshare.message.listener.SendRedPacketResultListener;
import com.melverio.talkshare.message.popu.RedPayPopu;
import com.melverio.talkshare.mine.activity.PayPassWordActivity;
import com.melverio.talkshare.mine.activity.WebActivity;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.pay.util.PayUtils;
import com.melverio.talkshare.release.been.WeChatPay;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.PayPassWordPop;
import com.melverio.talkshare.view.promitdialog.PromitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * @description 红包发送
 */

public class RedEnvelopesActivity extends BaseActivity implements XTOkHttpUtils.ResponseCallback, PromitDialog.RightBtnListner, PromitDialog.LeftBtnListner {
    @BindView(R.id.tv_tip_amount)
    TextView tv_tip_amount;
    @BindView(R.id.tv_group_flag)
    TextView tv_group_flag;
    @BindView(R.id.ed_amount)
    EditText ed_amount;
    @BindView(R.id.ed_greetings)
    EditText ed_greetings;
    @BindView(R.id.btn_commit)
    TextView btn_commit;
    @BindView(R.id.tv_cancle)
    TextView tv_cancle;
    @BindView(R.id.tv_show_amount)
    TextView tv_show_amount;
    @BindView(R.id.tv_rule)
    TextView tv_rule;
    @BindView(R.id.rl_count)
    RelativeLayout rl_count;
    @BindView(R.id.ed_count)
    EditText ed_count;
    @BindView(R.id.tv_chose)
    TextView tv_chose;
    /**
     * Created only after the server confirms a payment password exists, so it stays null until
     * then; commit and onError both check for null before use.
     */
    PayPassWordPop payPassWordPop;
    RedPayPopu redPayPopu;
    /**
     * Upper limit in yuan for the typed amount, and also the mode switch: 200 means the typed
     * figure is a per-packet amount (always so for P2P), and 10000 means it is a group total.
     */
    private int maxAmount = 10000;
    /**
     * Set at commit time; if the greeting box is empty it takes the hint text, and it is sent as
     * the blessing and passed to the result listener.
     */
    private String greeting = "";

    private SessionTypeEnum type;
    private String targetId;
    /**
     * Static so that start can store it before any activity instance exists; onDestroy clears it,
     * so only the most recently started screen can report a result.
     */
    private static SendRedPacketResultListener RedPacketResultListener;


    public static void start(Context context, SessionTypeEnum type, String targetId, SendRedPacketResultListener onSendRedPacketResultListener) {
        Intent intent = new Intent();
        intent.putExtra("send_red_type", type);
        intent.putExtra("send_red_to_id", targetId);
        intent.setClass(context, RedEnvelopesActivity.class);
        // Stored before the activity launches so that it is in place when the server replies.
        RedPacketResultListener = onSendRedPacketResultListener;
        context.startActivity(intent);

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_chat_send_red;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the intent has no extras, type stays null; every P2P comparison in obtainData is
            // then false, so the group controls are shown, but the Team-only span and count hint
            // are skipped.
            type = (SessionTypeEnum) intent.getSerializableExtra("send_red_type");
            targetId = intent.getStringExtra("send_red_to_id");
        }
        // Picks which hint to show, and that hint also becomes the greeting when the user types
        // none.
        boolean isYear = SharedPreferencesUtil.getInstance().getBooleanData("isYear");
        if (isYear) {
            ed_greetings.setHint(getResourceString(R.string.red_tip_year));
        }else {
            ed_greetings.setHint(getResourceString(R.string.red_tip));

        }
    }

    @Override
    protected void obtainData() {
        // Every branch here keys on the type read in initView: P2P hides the count row and mode
        // switch and caps the amount at 200, and any other type gets the group layout with a cap
        // of 10000.
        maxAmount = (type == SessionTypeEnum.P2P) ? 200 : 10000;
        rl_count.setVisibility((type == SessionTypeEnum.P2P) ? View.GONE : View.VISIBLE);
        tv_tip_amount.setText((type == SessionTypeEnum.P2P) ? "金额" : "总金额");
        tv_group_flag.setVisibility((type == SessionTypeEnum.P2P) ? View.INVISIBLE : View.VISIBLE);
        tv_chose.setVisibility((type == SessionTypeEnum.P2P) ? View.GONE : View.VISIBLE);
        if (type == SessionTypeEnum.Team) {
            // Makes the last six characters of the label's current text the clickable part that
            // toggles between the two group modes.
            setSpannableText(tv_chose.getText().toString(), tv_chose.getText().length() - 6, tv_chose.getText().length());
        }

        if (type == SessionTypeEnum.Team) {
            // The team's member count is shown only as a hint; the count the user types is not
            // checked against it.
            int count = TeamDataCache.getInstance().getTeamCount(targetId);
            ed_count.setHint("本群共" + count + "个人");
            ed_count.setHintTextColor(Color.parseColor("#999999"));
        }
    }

    @OnClick({R.id.btn_commit, R.id.tv_cancle, R.id.tv_rule})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:   //提交
                // Taps are ignored while the password popup is open, so a second payment flow
                // cannot start over the first.
                if (payPassWordPop == null || !payPassWordPop.isShowing()) {
                    if (TextUtils.isEmpty(ed_amount.getText())) {
                        ToastUtil.show("请输入红包金额");
                        return;
                    }
                    if (Float.parseFloat(ed_amount.getText().toString().trim()) <= 0) {
                        ToastUtil.show("请输入红包金额");
                        return;
                    }
                    // The toast text is chosen from maxAmount, so it names the limit of the
                    // current mode.
                    if (Float.parseFloat(ed_amount.getText().toString().trim()) > maxAmount) {
                        ToastUtil.show(maxAmount == 200 ? getString(R.string.red_general_red) : getString(R.string.red_spell_red));
                        return;
                    }
                    if (type == SessionTypeEnum.Team) {
                        if (TextUtils.isEmpty(ed_count.getText())) {
                            ToastUtil.show("请输入红包个数");
                            return;
                        }
                        // A group packet must be split into 1 to 100 pieces, in either group mode.
                        if (Integer.parseInt(ed_count.getText().toString()) > 100 || Integer.parseInt(ed_count.getText().toString()) < 1) {
                            ToastUtil.show("红包个数不少于1个且不能超过100个");
                            return;
                        }
                    }
                    // Only in group-total mode is the total divided by the count; for example,
                    // 0.50 over 100 packets gives 0.005 per packet, which is below one cent and is
                    // rejected.
                    if (type == SessionTypeEnum.Team && maxAmount == 10000) {
                        Float minMoney = Float.parseFloat(ed_amount.getText().toString().trim()) / Integer.parseInt(ed_count.getText().toString());
                        if (minMoney < 0.01) {
                            ToastUtil.show("单个红包金额不能小于一分");
                            return;
                        }
                    }
                    greeting = (ed_greetings.getText().toString().isEmpty() ? ed_greetings.getHint().toString() : ed_greetings.getText().toString());
                    redPayPopu = new RedPayPopu();
                    redPayPopu.setRedPayListener(redPayListener);
                    // The popup shows the amount, and the method the user picks comes back through
                    // redPayListener.
                    redPayPopu.showLocationPop(getContext(), getContentView(), Float.parseFloat(ed_amount.getText().toString().trim()));
                }
                break;
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_rule:
                startActivity(new Intent(getContext(), WebActivity.class).putExtra("type", 10));
                break;
        }
    }


    /**
     * Asks the server whether a payment password is set; the answer arrives in onResponse under id
     * 9048.
     */
    private void isSetPayPassWord() {
        XTOkHttpUtils.XTOKHttpUtils(null, 9048, 1, "/hasPayPassword", RedEnvelopesActivity.this);
    }

    /**
     * Converts the typed yuan to cents as a float, so 12.34 is sent as "1234.0". Rule "1" is P2P,
     * "2" a group total, and "3" a group per-packet amount, and in each case money is whatever
     * figure was typed.
     */
    private HashMap<String, Object> getParam() {
        HashMap<String, Object> map = new HashMap<>();
        float money = Float.parseFloat(ed_amount.getText().toString().trim()) * 100;
        if (SessionTypeEnum.Team == type) {
            if (maxAmount == 200) {
                map.put("money", String.valueOf(money));
                map.put("rule", "3");
            } else {
                map.put("money", money + "");
                map.put("rule", "2");
            }
            // The count text is sent as typed; commit has already held it to 1 to 100.
            map.put("redSum", ed_count.getText().toString());
            map.put("objGroupId", targetId);
        } else {
            map.put("money", money + "");
            map.put("rule", "1");
            map.put("objMid", targetId);
        }
        // Added last so that every rule carries the greeting captured at commit.
        map.put("blessing", greeting);
        return map;
    }


    private void banlancePay(String psw) {
        HashMap<String, Object> param = getParam();
        // Only the balance request carries the password; the Alipay and WeChat requests use the
        // bare parameters.
        param.put("passwd", psw);
        // Request id 1056 routes the reply to the balance branch of onResponse.
        XTOkHttpUtils.XTOKHttpUtils(param, 1056, 1, "/genBalancePacket", RedEnvelopesActivity.this);
    }

    private void aplaiyPay() {
        // Reply id 1058 yields an Alipay order string and the packet id.
        XTOkHttpUtils.XTOKHttpUtils(getParam(), 1058, 1, "/genAlipayPacket", RedEnvelopesActivity.this);

    }

    private void WechatPay() {
        // Reply id 9002 yields a WeChat pay object and the packet id; the same number is later the
        // payId that payResult compares against.
        XTOkHttpUtils.XTOKHttpUtils(getParam(), 9002, 1, "/genWechatPacket", RedEnvelopesActivity.this);
    }


    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        // Runs for a failure of any of the four requests. The password popup is closed so that
        // commit is accepted again.
        ToastUtil.show("网络异常，请稍后重试");
        if (payPassWordPop != null && payPassWordPop.isShowing()) {
            payPassWordPop.dismiss();
        }
    }

    /**
     * Filled from the Alipay or WeChat order reply before the payment SDK starts, and read back in
     * payResultListener; a balance reply carries its own id instead.
     */
    private String redId = "";  //微信和支付宝红包id , 余额支付会直接返回红包id;
    /**
     * Registered on both the Alipay and WeChat pay tasks; payId 9002 picks the WeChat toast, and
     * any other id the Alipay one, but both report the same greeting and redId and then close the
     * screen.
     */
    PayUtils.PayResultListener payResultListener = new PayUtils.PayResultListener() {
        @Override
        public void payResult(int payId, String playCode) {
            if (9002 == payId) {
                if (RedPacketResultListener != null) {
                    RedPacketResultListener.onSendPacketResult(greeting, redId);
                }
                finish();
                ToastUtil.show("微信成功");
            } else {
                if (RedPacketResultListener != null) {
                    RedPacketResultListener.onSendPacketResult(greeting, redId);
                }
                finish();
                ToastUtil.show("支付宝成功");
            }

        }
    };

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        try {
            // Only a back code of "200" reaches the per-request handling; any other code shows the
            // server's message.
            if (baseMode != null && "200".equals(baseMode.getBackcode())) {
                switch (id) {
                    case 9048://是否已设置支付密码
                        String hasSet = baseMode.getBackdata();
                        // The server answers with the text "false" or "true"; any other value does
                        // nothing, and the payment popup stays open.
                        if ("false".equals(hasSet)) {
                            // The right button opens password setup, and the left button does
                            // nothing because the dialog dismisses itself.
                            new PromitDialog(getContext()).showDialog(R.string.red_bag_dialog_content, R.string.promit_cacle, R.string.red_bag_dialog_set_password)
                                    .setRightBtnListner(this).setIsAutomaticDismiss(true).setLeftBtnListner(this);
                        } else if ("true".equals(hasSet)) {
                            // The method popup is closed before the password popup opens, so only
                            // one is shown.
                            redPayPopu.dismiss();
                            setPayPassWordPop();
                        }
                        break;
                    case 1056://余额
                        // The password popup is closed whether or not the reply has data.
                        payPassWordPop.dismiss();
                        if (!TextUtils.isEmpty(baseMode.getBackdata())) {
                            JSONObject object = new JSONObject(baseMode.getBackdata());
                            // optInt gives 0 when the key is missing, so the listener would then
                            // receive "0".
                            int redId = object.optInt("redId");
                            if (RedPacketResultListener != null) {
                                RedPacketResultListener.onSendPacketResult(greeting, redId + "");
                            }
                            ToastUtil.show("发送成功");
                            finish();
                        } else {
                            ToastUtil.show("发送失败");
                        }
                        break;
                    case 1058://支付宝
                        RedApliayInfo redApliayInfo = GsonUtil.json2bean(baseMode.getBackdata(), RedApliayInfo.class);
                        String orderInfo = redApliayInfo.getResponse();
                        // Saved before payment starts because payResult reads it once the SDK
                        // finishes.
                        redId = redApliayInfo.getRid();
                        PayUtils.getPay().aLiPayTask(getContext(), orderInfo, 1025).setPayResultListener(payResultListener);
                        break;
                    case 9002://微信
                        WeChatPay weChatPay = GsonUtil.json2bean(baseMode.getBackdata(), WeChatPay.class);
                        redId = weChatPay.getData().getRid();
                        PayUtils.getPay().weChatPayTask(getContext(), weChatPay).setPayResultListener(payResultListener);
                        break;
                }
            } else {
                ToastUtil.show(baseMode.getBackmsg());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leftBtnListener() {

    }

    @Override
    public void rightBtnListener() {
        // After setting a password the user must press commit again; nothing here resumes the
        // payment.
        Intent setIntent = new Intent(getContext(), PayPassWordActivity.class);
        startActivity(setIntent);
    }

    private void setPayPassWordPop() {
        // The popup shows the typed amount string and reports digit entry to
        // onPasswordChangedListener.
        payPassWordPop = new PayPassWordPop().payPopu(getContext(), getContentView(), ed_amount.getText().toString().trim()).setPassWordEditListener(onPasswordChangedListener);

    }

    GridPasswordView.OnPasswordChangedListener onPasswordChangedListener = new GridPasswordView.OnPasswordChangedListener() {
        @Override
        public void onTextChanged(String psw) {

        }

        @Override
        public void onInputFinish(String psw) {
            // Fires when the password grid reports input finished; the method popup is closed and
            // the balance request is sent with that password.
            redPayPopu.dismiss();
            banlancePay(psw);
        }
    };


    /**
     * Runs after each mode toggle. Fixed-amount mode shows amount × count (2.50 × 4 gives "10.00")
     * or just the amount when no count is given. Group-total mode shows the amount as the total.
     */
    private void updateTip() {
        if (maxAmount == 200) {
            String text = "现为普通红包，改为拼手气红包";
            setSpannableText(text, text.length() - 7, text.length());
            tv_tip_amount.setText("单个金额");
            tv_group_flag.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(ed_amount.getText())) {
                if (!TextUtils.isEmpty(ed_count.getText())) {
                    float amount = Float.parseFloat(ed_amount.getText().toString().trim());
                    float money = amount * Integer.parseInt(ed_count.getText().toString());

                    tv_show_amount.setText(fromatMoney(money));
                } else {
                    tv_show_amount.setText(fromatMoney(Float.parseFloat(ed_amount.getText().toString())));
                }

            }

        } else {
            if (!TextUtils.isEmpty(ed_amount.getText())) {
                tv_show_amount.setText(fromatMoney(Float.parseFloat(ed_amount.getText().toString())));
            }
            String text = "现为拼手气红包，改为普通红包";
            setSpannableText(text, text.length() - 6, text.length());
            tv_tip_amount.setText("总金额");
            tv_group_flag.setVisibility(View.VISIBLE);

        }
    }

    TextWatcher countInputListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The same 1 to 100 range as commit is shown while typing, but invalid input is left
            // in the box.
            if (!editable.toString().isEmpty()) {
                if (Integer.parseInt(ed_count.getText().toString()) <= 100 && Integer.parseInt(ed_count.getText().toString()) >= 1) {
                    if (SessionTypeEnum.Team == type && maxAmount == 200 && !TextUtils.isEmpty(ed_amount.getText())) {
                        float amount = Float.parseFloat(ed_amount.getText().toString().trim());
                        float money = amount * Integer.parseInt(ed_count.getText().toString());
                        tv_show_amount.setText(fromatMoney(money));
                    }
                } else {
                    ToastUtil.show("红包个数不少于1个且不能超过100个");
                    return;
                }
            } else if (SessionTypeEnum.Team == type && maxAmount == 200) {
                // With no count in fixed-amount group mode, the shown total falls back to zero.
                tv_show_amount.setText(String.valueOf("0"));
            }
        }
    };

    TextWatcher inputListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Keeps the amount in a yuan format with at most two decimals and no leading zero,
            // then updates the shown total.
            if (!editable.toString().isEmpty()) {
                if (editable.toString().contains(".")) {
                    if (editable.toString().startsWith(".")) {
                        // ".5" becomes "0.5"; setText runs this watcher again, so the return stops
                        // this call from working on the old text.
                        ed_amount.setText("0" + editable.toString());
                        ed_amount.setSelection(ed_amount.getText().length());
                        return;
                    }
                    // For "1.234" the dot is at index 1 and the length 5 exceeds 1 + 3, so the
                    // character before the cursor, the newest digit, is removed.
                    if (editable.length() > editable.toString().indexOf(".") + 3) {
                        int index = ed_amount.getSelectionStart();
                        ed_amount.getText().delete(index - 1, index);
                    }
                } else {
                    if (editable.toString().startsWith("0") && editable.toString().length() > 1) {
                        // "05" becomes "5"; deleting from the Editable runs this watcher again
                        // with the new text.
                        ed_amount.getText().delete(0, 1);
                    }
                }
                // Above the cap the toast is shown and the character before the cursor is deleted,
                // which runs this watcher again on the shortened value.
                if (Float.parseFloat(editable.toString()) > maxAmount) {
                    ToastUtil.show(maxAmount == 200 ? getString(R.string.red_general_red) : getString(R.string.red_spell_red));
                    int index = ed_amount.getSelectionStart();
                    if (!toString().equals("")) {
                        ed_amount.getText().delete(index - 1, index);
                    }

                } else if (SessionTypeEnum.Team == type && maxAmount == 200) {
                    // In fixed-amount group mode the shown total is amount × count, and it is only
                    // updated when a count exists.
                    if (!TextUtils.isEmpty(ed_count.getText())) {
                        float amount = Float.parseFloat(ed_amount.getText().toString().trim());
                        float money = amount * Integer.parseInt(ed_count.getText().toString());
                        tv_show_amount.setText(fromatMoney(money));
                    }
                } else {
                    tv_show_amount.setText(fromatMoney(Float.parseFloat(ed_amount.getText().toString().trim())));
                }

            } else {
                // An empty amount shows zero in every mode.
                tv_show_amount.setText("0");
            }
        }
    };

    /**
     * Links each payment choice in the popup to its request; balance goes through the password
     * check first.
     */
    RedPayPopu.RedPayListener redPayListener = new RedPayPopu.RedPayListener() {
        @Override
        public void banlancePay() {
            isSetPayPassWord();
        }

        @Override
        public void wechatpay() {  //微信
            WechatPay();
        }

        @Override
        public void aplaiypay() {  //支付宝
            aplaiyPay();
        }
    };

    /**
     * Always writes into tv_chose, whatever text is passed in, and marks only the range from start
     * to end as clickable.
     */
    private void setSpannableText(String content, int start, int end) {
        SpannableString tSS = new SpannableString(content);
        RpDetailClickableSpan clickableSpan = new RpDetailClickableSpan();
        tSS.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod a tap on the ClickableSpan would not reach onClick.
        tv_chose.setMovementMethod(LinkMovementMethod.getInstance());
        tv_chose.setText(tSS);
    }

    /**
     * 点击切换普通红包与拼手气红包
     */
    private class RpDetailClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // Flips between the two limits, which also flips the mode; updateTip then rewrites the
            // labels and the shown total.
            if (maxAmount == 10000) {
                maxAmount = 200;
            } else {
                maxAmount = 10000;
            }
            updateTip();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link in the packet color with no underline.
            ds.setColor(getContext().getResources().getColor(R.color.red_pakage));      // 设置文字颜色
            ds.setUnderlineText(false);      // 去掉下划线
        }
    }

    @Override
    protected void initEvent() {
        // The watchers are attached here, so the formatting and total display only work after
        // initEvent has run.
        ed_amount.addTextChangedListener(inputListener);
        ed_count.addTextChangedListener(countInputListener);

    }

    private String fromatMoney(float money) {
        // Always shows two decimals, so 10 is shown as "10.00".
        return String.format("%.2f", money);
    }


    /**
     * Makes a view sway by running looping horizontal and vertical translations together after a
     * delay.
     */
    private void floatAnim(View view, int delay) {
        List<Animator> animators = new ArrayList<>();

        // Moves between -6 and 6 pixels and back over 1500 ms, repeating without end.
        ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(view, "translationX", -6, 6, -6);
        translationXAnim.setDuration(1500);
        translationXAnim.setRepeatCount(ObjectAnimator.INFINITE);
        translationXAnim.setRepeatMode(ObjectAnimator.INFINITE);
        translationXAnim.start();
        animators.add(translationXAnim);

        // A smaller, faster vertical sway over 1000 ms, so the two axes drift out of step.
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(view, "translationY", -3, 3, -3);
        translationYAnim.setDuration(1000);
        translationYAnim.setRepeatCount(ObjectAnimator.INFINITE);
        translationYAnim.setRepeatMode(ObjectAnimator.INFINITE);
        translationYAnim.start();
        animators.add(translationYAnim);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setStartDelay(delay);
        animatorSet.start();

    }

    @Override
    protected void onDestroy() {
        // Closed so that the popup window does not outlive the activity.
        if (payPassWordPop != null && payPassWordPop.isShowing()) {
            payPassWordPop.dismiss();
        }
        // Clearing the static field stops it from holding the caller's listener after this screen
        // closes.
        if (RedPacketResultListener != null) {
            RedPacketResultListener = null;
        }
        tv_tip_amount = null;
        tv_group_flag = null;
        ed_amount = null;
        ed_greetings = null;
        btn_commit = null;
        tv_show_amount = null;
        ed_count = null;
        System.gc();
        System.runFinalization();
        System.gc();
        super.onDestroy();
    }


}
