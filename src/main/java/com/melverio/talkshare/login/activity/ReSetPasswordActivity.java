/*
 * Resets the password for a phone number and country code passed in through the intent as
 * "phoneNumber" and "countryNumber". Tapping the code button disables it and posts to /sendCode,
 * and a "200" reply starts a countdown that handlerHolder ticks once a second until the button is
 * enabled again. The done button validates the code and both passwords, then posts to
 * /password/usePhone and opens LoginActivity on success. Failure handling is split: onResponse
 * treats backcode 20002 on its own, and onError looks at backCode for the code request.
 */
package com.melverio.talkshare.login.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.HashMap;

import okhttp3.Call;

public class ReSetPasswordActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback{
    @BindView(R.id.reSetPassWordTitle)
    TitleLayout reSetPassWordTitle;
    @BindView(R.id.reSetPassWordPhone)
    TextView reSetPassWordPhone;
    @BindView(R.id.reSetPassWordCheckCode)
    EditText reSetPassWordCheckCode;
    @BindView(R.id.reSetPassWordGetCheckCode)
    TextView reSetPassWordGetCheckCode;
    @BindView(R.id.reSetPassWordFirstPassWord)
    EditText reSetPassWordFirstPassWord;
    @BindView(R.id.reSetPassWordSecondPassWord)
    EditText reSetPassWordSecondPassWord;
    /**
     * Seconds left on the code button. It goes back to 60 when a countdown ends and on the reset
     * paths in onResponse and onError.
     */
    private int time = 60;//计时
    private HandlerUtils.HandlerHolder handlerHolder;
    private String phoneNumber;
    /**
     * Both are read from the intent and sent unchanged with every request. Nothing here checks
     * that they are present.
     */
    private String areaNumber;

    @Override
    public int getContentViewId() {
        return R.layout.reset_password;
    }

    @Override
    public void initView() {
        reSetPassWordTitle.hideLine();
    }

    @Override
    protected void obtainData() {
        // Registers this activity with the application instance before the intent extras are read.
        BaseApplication.getInstance().addActivity(this);
        areaNumber=getIntentString("countryNumber");
        phoneNumber=getIntentString("phoneNumber");
        // The number is shown in a TextView, so the user cannot edit it, and both requests use the
        // value from the intent.
        reSetPassWordPhone.setText(phoneNumber);
        handlerHolder = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.reSetPassWordGetCheckCode, R.id.reSetPassWordBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reSetPassWordGetCheckCode://获取验证码
                // There is no phone check because the number is fixed by the intent. Disabling the
                // button first stops repeat requests while one is pending.
                reSetPassWordGetCheckCode.setEnabled(false);
                getCheckCode();
                break;
            case R.id.reSetPassWordBtn://完成
                // Stops at the first failure: empty code, empty password, fewer than 6 characters,
                // then a mismatch. For example, "abc123" and "abc124" pass the length check and
                // fail only the match check.
                if(TextUtils.isEmpty(reSetPassWordCheckCode.getText().toString())){
                    ToastUtil.show("请输入验证码");
                    return;
                }
                if(TextUtils.isEmpty(reSetPassWordFirstPassWord.getText().toString())){
                    ToastUtil.show("请输入密码");
                    return;
                }
                if(reSetPassWordFirstPassWord.getText().toString().length()<6){
                    ToastUtil.show("最少6位密码");
                    return;
                }
                if(!reSetPassWordFirstPassWord.getText().toString().equals(reSetPassWordSecondPassWord.getText().toString())){
                    ToastUtil.show("密码不一致");
                    return;
                }
                resetPassword();
                break;
        }
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phoneNumber);
        params.put("password", reSetPassWordFirstPassWord.getText().toString());
        params.put("code", reSetPassWordCheckCode.getText().toString());
        params.put("cCode", areaNumber);
        // 9026 picks the success branch in onResponse, which opens LoginActivity.
        XTOkHttpUtils.XTOKHttpUtils(params, 9026, 2, "/password/usePhone", this);
    }

    /**
     * 获取验证码
     */
    private void getCheckCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phoneNumber);
        params.put("cCode", areaNumber);
        params.put("sendType","findPassword");
        // 9024 is matched in both onResponse and onError, where it starts the countdown or
        // restores the button.
        XTOkHttpUtils.XTOKHttpUtils(params, 9024, 2, "/sendCode", this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                time--;
                // The first tick arrives at once and shows "59 s". After 59 one-second delays time
                // reaches 0, the label comes back and time returns to 60.
                reSetPassWordGetCheckCode.setText(time + " s");
                if (time > 0) {
                    handlerHolder.sendEmptyMessageDelayed(0, 1000);
                } else {
                    reSetPassWordGetCheckCode.setEnabled(true);
                    reSetPassWordGetCheckCode.setText("获取验证码");
                    time = 60;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the countdown does not touch views after the activity is
        // destroyed.
        handlerHolder.removeMessages(0);
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        if (baseMode == null || !"200".equals(baseMode.getBackcode())) {
            // Only backcode 20002 resets the code button and shows the server's message. Other
            // failures show a generic network error, and a failed code request re-enables the
            // button.
            if(baseMode != null && "20002".equals(baseMode.getBackcode())){
                handlerHolder.removeMessages(0);
                time = 60;
                reSetPassWordGetCheckCode.setText("获取验证码");
                reSetPassWordGetCheckCode.setEnabled(true);
                ToastUtil.show(baseMode.getBackmsg());
            }else {
                if(id==9024){
                    reSetPassWordGetCheckCode.setEnabled(true);
                }
                ToastUtil.show("网络错误");
            }
            return;
        }
        switch (id) {
            case 9024://获取验证码
                // The countdown starts only after the server accepts the request, not when the
                // button is tapped.
                handlerHolder.sendEmptyMessage(0);
                break;
            case 9026://重置密码
                // Success shows a fixed message instead of the server's backmsg.
                ToastUtil.show("密码重置成功，请使用新密码登录");
                startActivity(new Intent(getContext(), LoginActivity.class));
                break;
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        // Only the code request resets the countdown and button here. A failed reset request just
        // shows a toast and keeps the typed values for another try.
        if(id==9024){//获取验证码
            handlerHolder.removeMessages(0);
            time = 60;
            reSetPassWordGetCheckCode.setText("获取验证码");
            reSetPassWordGetCheckCode.setEnabled(true);
            // A backCode of 503 gives the phone-does-not-exist toast, and any other value gives
            // the check-your-number toast.
            if (503 != backCode) {
                ToastUtil.show("请检查手机号");
            } else {
                ToastUtil.show("手机号不存在");
            }
        }else {
            ToastUtil.show("网络错误");
        }
    }
}
