/*
 * Lets the user change the password in one of two modes, by SMS code or by old password, picked
 * with two tab views that set changeType and show or hide the matching input rows. Tapping the
 * code button disables it and posts to /sendCode, and a "200" reply starts a once-a-second
 * countdown driven by handlerHolder messages with what 0. The countdown re-enables the button when
 * time reaches zero. The done button validates the fields for the current mode and posts to one of
 * two password endpoints. onResponse routes each reply by the request id sent with it, and any
 * non-"200" reply there resets the countdown and the button.
 */
package com.melverio.talkshare.login.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 手机验证码修改密码
 */

public class PhoneChangePassWordActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback{
    @BindView(R.id.phoneChangePassWordCodeChange)
    TextView phoneChangePassWordCodeChange;//手机验证码修改密码
    @BindView(R.id.phoneChangePassWordPSChange)
    TextView phoneChangePassWordPSChange;//旧密码修改密码
    @BindView(R.id.phoneChangePassWordAreaNumber)
    TextView phoneChangePassWordAreaNumber;//电话区域号码
    @BindView(R.id.phoneChangePassWordPhoneNumber)
    EditText phoneChangePassWordPhoneNumber;//手机号
    @BindView(R.id.phoneChangePassWordCheckCode)
    EditText phoneChangePassWordCheckCode;//验证码
    @BindView(R.id.phoneChangePassWordGetCheckCode)
    Button phoneChangePassWordGetCheckCode;//获取验证码按钮
    @BindView(R.id.phoneChangePassWordOldPassWord)
    EditText phoneChangePassWordOldPassWord;//旧密码
    @BindView(R.id.phoneChangePassWordFirstPassWord)
    EditText phoneChangePassWordFirstPassWord;//第一次输入密码
    @BindView(R.id.phoneChangePassWordSecondPassWord)
    EditText phoneChangePassWordSecondPassWord;//第二次输入密码
    @BindView(R.id.phoneChangePassWordPhone)
    LinearLayout phoneChangePassWordPhone;//输入手机号
    @BindView(R.id.phoneChangePassWordCode)
    LinearLayout phoneChangePassWordCode;//输入验证码

    /**
     * Sent as cCode with both phone requests. It is replaced by the "countryNumber" extra returned
     * from the area-code picker, so a pick returning "44" makes the label read "+44".
     */
    private String areaNumber = "86";//区号
    /**
     * Seconds left on the code button. It counts down once per tick and goes back to 60 when the
     * countdown ends or a reply fails, so the next countdown starts again from 60.
     */
    private int time = 60;//计时
    private HandlerUtils.HandlerHolder handlerHolder;
    /**
     * Only the two tab clicks change this. With the default 0, the done button checks phone and
     * code and sends the phone request until the old-password tab is tapped.
     */
    private int changeType=0;//更改密码方式  0：手机号 1：旧密码

    @Override
    public int getContentViewId() {
        return R.layout.phone_change_password;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void obtainData() {
        // handlerHolder delivers messages back to handlerMessage. onResponse and onDestroy use it
        // without a null check, so it must be created here before any request is sent.
        handlerHolder=new HandlerUtils.HandlerHolder(this);
    }

    @Override
    protected void initEvent() {

    }

    /**
     * 获取验证码
     */
    private void getCheckCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phoneChangePassWordPhoneNumber.getText().toString());
        params.put("cCode", areaNumber);
        params.put("sendType","findPassword");
        // 9024 is the request id that comes back in onResponse and onError. There it starts the
        // countdown or re-enables the button. The phone goes as typed, because the caller only
        // checks that it is not empty.
        XTOkHttpUtils.XTOKHttpUtils(params, 9024, 2, "/sendCode", this);
    }

    /**
     * 手机验证码修改密码
     */
    private void phoneChangePW() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phoneChangePassWordPhoneNumber.getText().toString());
        params.put("password", phoneChangePassWordFirstPassWord.getText().toString());
        params.put("cCode", areaNumber);
        params.put("code", phoneChangePassWordCheckCode.getText().toString());
        // 9031 shares its success branch with 9032 in onResponse: it shows the server message and
        // finishes. Only the first new-password field is sent, since the caller has already
        // checked that it equals the second.
        XTOkHttpUtils.XTOKHttpUtils(params, 9031, 2, "/password/usePhone", this);
    }

    /**
     * 通过旧密码修改密码
     */
    private void oldPassWordChange() {
        HashMap<String, String> params = new HashMap<>();
        params.put("oldPassword", phoneChangePassWordOldPassWord.getText().toString());
        params.put("password", phoneChangePassWordFirstPassWord.getText().toString());
        // Sends no phone or country code, so this mode needs neither of those fields filled.
        XTOkHttpUtils.XTOKHttpUtils(params, 9032, 2, "/password/usePassword", this);
    }


    @OnClick({R.id.phoneChangePassWordCodeChange, R.id.phoneChangePassWordPSChange, R.id.phoneChangePassWordAreaNumber, R.id.phoneChangePassWordGetCheckCode, R.id.phoneChangePassWordBtn})
    public void onViewClicked(View view) {
        // The tab cases change only changeType, colours and visibility. Text typed into a row that
        // is now hidden stays there but is not validated in the other mode.
        switch (view.getId()) {
            case R.id.phoneChangePassWordCodeChange://手机验证码修改密码
                changeType=0;
                phoneChangePassWordCodeChange.setTextColor(getResourceColor(R.color.tab_txt));
                phoneChangePassWordPSChange.setTextColor(getResourceColor(R.color.tab_txt_n));
                phoneChangePassWordPhone.setVisibility(View.VISIBLE);
                phoneChangePassWordCode.setVisibility(View.VISIBLE);
                phoneChangePassWordOldPassWord.setVisibility(View.GONE);
                break;
            case R.id.phoneChangePassWordPSChange://旧密码修改密码
                changeType=1;
                phoneChangePassWordCodeChange.setTextColor(getResourceColor(R.color.tab_txt_n));
                phoneChangePassWordPSChange.setTextColor(getResourceColor(R.color.tab_txt));
                phoneChangePassWordPhone.setVisibility(View.GONE);
                phoneChangePassWordCode.setVisibility(View.GONE);
                phoneChangePassWordOldPassWord.setVisibility(View.VISIBLE);
                break;
            case R.id.phoneChangePassWordAreaNumber://手机号码区域
                Intent intent = new Intent(this, AreaCodeActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case R.id.phoneChangePassWordGetCheckCode://获取验证码
                if (TextUtils.isEmpty(phoneChangePassWordPhoneNumber.getText().toString())) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                // The button is disabled before the request so further taps cannot send duplicate
                // code requests while one is pending. Success, failure or the end of the countdown
                // enables it again.
                phoneChangePassWordGetCheckCode.setEnabled(false);
                getCheckCode();
                break;
            case R.id.phoneChangePassWordBtn://完成
                // Checks run in a fixed order and stop at the first failure, each with its own
                // toast. For example, in mode 1 with the old password filled, "12345" fails the
                // length check, while "123456" against "123457" fails only the match check.
                if (changeType==0&&TextUtils.isEmpty(phoneChangePassWordPhoneNumber.getText().toString())) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                if (changeType==0&&TextUtils.isEmpty(phoneChangePassWordCheckCode.getText().toString())) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                if (1==changeType&&TextUtils.isEmpty(phoneChangePassWordOldPassWord.getText().toString())) {
                    ToastUtil.show("请输入旧密码");
                    return;
                }
                if (TextUtils.isEmpty(phoneChangePassWordFirstPassWord.getText().toString())) {
                    ToastUtil.show("请输入新密码");
                    return;
                }
                if (phoneChangePassWordFirstPassWord.getText().toString().length() < 6) {
                    ToastUtil.show("最少6位密码");
                    return;
                }
                if (!phoneChangePassWordFirstPassWord.getText().toString().equals(phoneChangePassWordSecondPassWord.getText().toString())) {
                    ToastUtil.show("密码不一致");
                    return;
                }
                if(changeType==0){
                    phoneChangePW();
                }else {
                    oldPassWordChange();
                }
                break;
        }
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // First tick: sendEmptyMessage delivers it at once and the label shows "59 s".
                // Each later tick comes 1000 ms after the one before, so time reaches 0 about 59 s
                // in. At that point "0 s" is replaced by the button label and time goes back to
                // 60.
                time--;
                phoneChangePassWordGetCheckCode.setText(time + " s");
                if (time > 0) {
                    handlerHolder.sendEmptyMessageDelayed(0, 1000);
                } else {
                    phoneChangePassWordGetCheckCode.setEnabled(true);
                    phoneChangePassWordGetCheckCode.setText("获取验证码");
                    time = 60;
                }
                break;
        }
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // Any null or non-"200" reply, whatever its id, stops a running countdown and re-enables
        // the code button. The server message is shown only when a body exists.
        if (baseMode == null || !"200".equals(baseMode.getBackcode())) {
            handlerHolder.removeMessages(0);
            time = 60;
            phoneChangePassWordGetCheckCode.setText("获取验证码");
            phoneChangePassWordGetCheckCode.setEnabled(true);
            if (baseMode != null) {
                ToastUtil.show(baseMode.getBackmsg());
            }
            return;
        }
        switch (id) {
            case 9024://获取验证码
                // The countdown starts only once the server accepts the code request, not when the
                // button is tapped.
                handlerHolder.sendEmptyMessage(0);
                break;
            case 9031://手机验证码修改密码
            case 9032://旧密码修改密码
                ToastUtil.show(baseMode.getBackmsg());
                finish();
                break;
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        // Unlike onResponse, this leaves the countdown state alone. Only for the code request is
        // the button re-enabled, so the user can try again.
        ToastUtil.show("网络错误");
        if (id == 9024) {
            phoneChangePassWordGetCheckCode.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result intent the current country code stays unchanged.
        if (data == null) return;
        if (1001 == requestCode) {//区号
            areaNumber = data.getStringExtra("countryNumber");
            phoneChangePassWordAreaNumber.setText("+" + areaNumber);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so handlerMessage does not run against the views of this finished
        // activity.
        handlerHolder.removeMessages(0);
    }
}
