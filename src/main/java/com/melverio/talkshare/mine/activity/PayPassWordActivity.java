/*
 * Sets the user's six-digit payment password after SMS code verification. obtainData posts message
 * 1, which fetches the account phone as request 9043. That response shows the number with its
 * middle digits masked and enables the get-code button. Requesting a code (9024) starts a
 * 60-second countdown driven by handler message 0, and any failed request resets it. Submitting
 * checks the code, the password length and the confirmation locally, then posts to
 * "/balance/payPassword" as 9044 and closes on success.
 */
package com.melverio.talkshare.mine.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PayPassWordActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback {
    @BindView(R.id.payPassWordPhone)
    TextView payPassWordPhone;
    @BindView(R.id.payPassWordCode)
    EditText payPassWordCode;
    @BindView(R.id.payPassWordGetCheckCode)
    TextView payPassWordGetCheckCode;
    @BindView(R.id.payPassWordSetting)
    EditText payPassWordSetting;
    @BindView(R.id.payPassWordAgain)
    EditText payPassWordAgain;
    @BindView(R.id.payPassWordBtn)
    TextView payPassWordBtn;


    /**
     * Seconds left on the countdown; reset to 60 when it runs out or any request fails.
     */
    private int time = 60;

    private HandlerUtils.HandlerHolder handlerHolder;

    /**
     * Stays null until request 9043 succeeds; getCheckCode reads the unmasked number from it.
     */
    private PhoneNumber phoneNumber;

    @Override
    public int getContentViewId() {
        return R.layout.pay_password;
    }

    @Override
    public void initView() {
        // The get-code button stays disabled until the phone response arrives.
        payPassWordGetCheckCode.setEnabled(false);
        payPassWordBtn.setClickable(false);
    }


    @Override
    protected void obtainData() {
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        handlerHolder.sendEmptyMessage(1);
    }

    @Override
    protected void initEvent() {
        payPassWordCode.addTextChangedListener(onTextChanage);
        payPassWordSetting.addTextChangedListener(onTextChanage);
        payPassWordAgain.addTextChangedListener(onTextChanage);
    }

    private void getPhoneNumber() {
        XTOkHttpUtils.XTOKHttpUtils(null, 9043, 1, "/user/phone", this);
    }

    private void getCheckCode() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phoneNumber.getPhone());
        // The unmasked phone from phoneNumber is sent, not the masked text on screen.
        params.put("sendType", "login");
        XTOkHttpUtils.XTOKHttpUtils(params, 9024, 2, "/sendCode", this);
    }

    private void changePayPassWord() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", payPassWordCode.getText().toString());
        params.put("payPassword", payPassWordSetting.getText().toString());
        XTOkHttpUtils.XTOKHttpUtils(params, 9044, 2, "/balance/payPassword", this);
    }

    @OnClick({R.id.payPassWordGetCheckCode, R.id.payPassWordBtn})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.payPassWordGetCheckCode:
                // This checks the phone label, which onResponse fills only after 9043 succeeds.
                if(TextUtils.isEmpty(payPassWordPhone.getText().toString())){
                    ToastUtil.show("请输入手机号");
                    return;
                }
                // The button is disabled before sending so repeated taps cannot request more
                // codes; the countdown's end or a failure path enables it again.
                payPassWordGetCheckCode.setEnabled(false);
                getCheckCode();
                break;
            case R.id.payPassWordBtn:
                // Checks run in order: code present, password present, exactly 6 characters, same
                // as the repeat entry; the first one that fails shows its toast and stops the
                // submit.
                if(TextUtils.isEmpty(payPassWordCode.getText().toString())){
                    ToastUtil.show("请输入验证码");
                    return;
                }
                if(TextUtils.isEmpty(payPassWordSetting.getText().toString())){
                    ToastUtil.show("请输入支付密码");
                    return;
                }

                if(payPassWordSetting.getText().toString().length()!=6){
                    ToastUtil.show("请输入6位密码");
                    return;
                }
                if(!payPassWordSetting.getText().toString().equals(payPassWordAgain.getText().toString())){
                    ToastUtil.show("密码不一致");
                    return;
                }


                changePayPassWord();
                break;
        }
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Each tick decrements before showing the value, so the first tick (sent without
                // delay on 9024 success) shows "59 s" and the button comes back after 60 ticks.
                time--;
                payPassWordGetCheckCode.setText(time + " s");
                if (time > 0) {
                    handlerHolder.sendEmptyMessageDelayed(0, 1000);
                } else {
                    payPassWordGetCheckCode.setEnabled(true);
                    payPassWordGetCheckCode.setText("获取验证码");
                    time = 60;
                }
                break;
            case 1:
                getPhoneNumber();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are dropped so the countdown stops touching this activity's views after it
        // is destroyed.
        handlerHolder.removeMessages(0);
    }


    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
        // Any failed request, whatever its id, cancels pending ticks and restores the get-code
        // button.
        handlerHolder.removeMessages(0);
        time = 60;
        payPassWordGetCheckCode.setText("获取验证码");
        payPassWordGetCheckCode.setEnabled(true);
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        if (baseMode != null && "200".equals(baseMode.getBackcode())) {
            switch (id) {
                case 9024:
                    handlerHolder.sendEmptyMessage(0);
                    break;
                case 9043:
                    payPassWordGetCheckCode.setEnabled(true);
                    phoneNumber = GsonUtil.json2bean(baseMode.getBackdata(), PhoneNumber.class);
                    String phone = phoneNumber.getPhone();
                    String rePlace = "";
                    try {
                        int length = phoneNumber.getPhone().length();
                        // For an 11-character phone, length / 2 is 5, so characters at indices 3
                        // to 6 are cut out and every occurrence of them is replaced with "****";
                        // an exception such as a null phone leaves the raw value to be shown.
                        if (8 <= length) {
                            rePlace = phone.substring(length / 2 - 2, length / 2 + 2);
                        }
                        phone = phone.replace(rePlace, "****");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    payPassWordPhone.setText(phone);

                    break;
                case 9044:
                    ToastUtil.show("设置成功");
                    finish();
                    break;

            }
        } else {
            handlerHolder.removeMessages(0);
            time = 60;
            payPassWordGetCheckCode.setText("获取验证码");
            payPassWordGetCheckCode.setEnabled(true);
            if (baseMode != null) {
                ToastUtil.show(baseMode.getBackmsg());
            }
        }
    }

    /**
     * A change to any of the three fields recomputes the submit button's look.
     */
    TextWatcher onTextChanage = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            chanageUI();
        }
    };

    /**
     * The background is green only when all three fields are filled; taps are still checked in
     * onViewClicked.
     */
    private void chanageUI() {
        if (isCommit()) {
            payPassWordBtn.setClickable(true);
            payPassWordBtn.setBackgroundResource(R.drawable.bg_green_solid_5);
        } else {
            payPassWordBtn.setClickable(true);
            payPassWordBtn.setBackgroundResource(R.drawable.bg_mine_level);
        }
    }

    /**
     * 验证数据
     *
     * @return
     */
    private boolean isCommit() {

        if (TextUtils.isEmpty(payPassWordCode.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(payPassWordSetting.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(payPassWordAgain.getText())) {
            return false;
        }
        return true;
    }


    /**
     * Gson target for the 9043 response body; only its phone field is read.
     */
    class PhoneNumber {
        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
