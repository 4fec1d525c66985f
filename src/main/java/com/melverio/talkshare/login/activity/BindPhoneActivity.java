/*
 * Finishes a third-party platform sign-in by binding a phone number to it. The platform id and the
 * platform user data arrive as intent extras, and the area code defaults to 86 but can be changed
 * through AreaCodeActivity. Two server calls share one response callback and are told apart by id:
 * 9024 sends a verification code and starts a 60-second countdown on the button, and 9029
 * registers with that code. A successful registration stores the token and profile, notifies the
 * IM login listener, opens password setup if the account has none, and then calls reMoveActivity.
 */
package com.melverio.talkshare.login.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.LoginNimUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.HashMap;

import okhttp3.Call;

public class BindPhoneActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback {


    @BindView(R.id.bindPhoneTitle)
    TitleLayout bindPhoneTitle;
    @BindView(R.id.bindPhoneAreaNumber)
    TextView bindPhoneAreaNumber;
    @BindView(R.id.bindPhonePhoneNumber)
    EditText bindPhonePhoneNumber;
    @BindView(R.id.bindPhoneCheckCode)
    EditText bindPhoneCheckCode;
    @BindView(R.id.bindPhoneGetCheckCode)
    Button bindPhoneGetCheckCode;

    private String areaNumber = "86";
    private int platformType;
    private LoginBeen loginBeen;

    /**
     * Seconds left in the countdown. It is reset to 60 whenever the countdown ends or a request
     * fails.
     */
    private int time = 60;

    /**
     * Delivers what=0 messages back to handlerMessage. It is created in obtainData, and onDestroy
     * depends on it being set.
     */
    private HandlerUtils.HandlerHolder handlerHolder;

    @Override
    public int getContentViewId() {
        return R.layout.bind_phone;
    }

    @Override
    public void initView() {
        bindPhoneTitle.hideLine();
    }

    @Override
    protected void obtainData() {
        BaseApplication.getInstance().addActivity(this);
        platformType = getIntent().getIntExtra("platformType", 0);
        // finishBindPhone reads this for openId, head and uname, so the launching screen must
        // supply it.
        loginBeen = (LoginBeen) getIntent().getSerializableExtra("loginBeen");
        handlerHolder = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    protected void initEvent() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and non-null data are checked. AreaCodeActivity returns the chosen
        // number, and leaving the picker without a choice gives null data, which keeps the
        // previous code.
        if (data != null && 1001 == requestCode) {
            areaNumber = data.getStringExtra("countryNumber");
            bindPhoneAreaNumber.setText("+" + areaNumber);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the countdown stops updating views after destruction.
        handlerHolder.removeMessages(0);
    }

    @OnClick({R.id.bindPhoneAreaNumber, R.id.bindPhoneGetCheckCode, R.id.bindPhoneBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bindPhoneAreaNumber:
                Intent areaIntent = new Intent(this, AreaCodeActivity.class);
                startActivityForResult(areaIntent, 1001);
                break;
            case R.id.bindPhoneGetCheckCode:
                if (TextUtils.isEmpty(bindPhonePhoneNumber.getText().toString())) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                // The button is disabled before the request so repeated taps send no more codes.
                // It is enabled again when the countdown ends or the request fails.
                bindPhoneGetCheckCode.setEnabled(false);
                getCheckCode();

                break;
            case R.id.bindPhoneBtn:
                if (TextUtils.isEmpty(bindPhonePhoneNumber.getText().toString())) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(bindPhoneCheckCode.getText().toString())) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                finishBindPhone();
                break;
        }
    }


    /**
     * 获取验证码
     */
    private void getCheckCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", bindPhonePhoneNumber.getText().toString());
        params.put("cCode", areaNumber);
        params.put("sendType", "platformBinding");
        params.put("platformId", "" + platformType);
        // Response id 9024 routes the reply to the countdown start in onResponse and to the
        // phone-specific messages in onError.
        XTOkHttpUtils.XTOKHttpUtils(params, 9024, 2, "/sendCode", this);
    }

    private void finishBindPhone() {
        HashMap<String, String> params = new HashMap<>();
        params.put("grant_type", "platform");
        params.put("platformId", "" + platformType);
        params.put("client_id", "android");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        params.put("scope", "*");

        params.put("openId", loginBeen.getUserID());
        params.put("phone", bindPhonePhoneNumber.getText().toString());
        params.put("head", loginBeen.getUserIcon());


        params.put("uname", loginBeen.getUserName());
        params.put("code", bindPhoneCheckCode.getText().toString());
        params.put("cCode", areaNumber);

        // Response id 9029 routes the reply to the login branch of onResponse; an error for it
        // only shows the generic network toast.
        XTOkHttpUtils.XTOKHttpUtils(params, 9029, 2, "/platform/register", this);

    }

    @Override
    public void handlerMessage(Message msg) {
        // Each tick decrements the counter, shows it, and schedules the next tick one second
        // later. Starting from 60, the first tick shows "59 s". When time reaches 0, that same
        // tick re-enables the button, restores its text and resets time to 60.
        switch (msg.what) {
            case 0:
                time--;
                bindPhoneGetCheckCode.setText(time + " s");
                if (time > 0) {
                    handlerHolder.sendEmptyMessageDelayed(0, 1000L);
                } else {
                    bindPhoneGetCheckCode.setEnabled(true);
                    bindPhoneGetCheckCode.setText("获取验证码");
                    time = 60;
                }
                break;
        }
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // Both ids count as success only on backcode "200"; any other code or a null response
        // falls to the reset branch below.
        if (baseMode != null && "200".equals(baseMode.getBackcode())) {
            switch (id) {
                case 9024:
                    handlerHolder.sendEmptyMessage(0);
                    break;
                case 9029:

                    LoginBeen loginBeen = GsonUtil.json2bean(baseMode.getBackdata(), LoginBeen.class);

                    SharedPreferencesUtil.getInstance().saveStringData("UserToken", loginBeen.getAccess_token());
                    LoginBeen imLogin = loginBeen.getIM();
                    String midStr;
                    // substring(2) removes the first two characters, so "t-123" becomes "123" and
                    // then 123. The remaining text must be a plain integer for parseInt.
                    if (imLogin.getAccid().contains("t-")) {
                        midStr = imLogin.getAccid().substring(2, imLogin.getAccid().length());
                    } else {
                        midStr = imLogin.getAccid();
                    }
                    Log.e("midStrmidStr", "midStr:" + midStr);
                    int mid = Integer.parseInt(midStr);
                    SharedPreferencesUtil.getInstance().saveIntData("userId", mid);
                    SharedPreferencesUtil.getInstance().saveStringData("head", imLogin.getIcon());
                    SharedPreferencesUtil.getInstance().saveStringData("nikeName", imLogin.getName());
                    // Called only after the token, userId, head and nikeName have been saved.
                    LoginNimUtil.getInstance().getNimLoginUtilListener().loginNimNotify();


                    // An account without a password is sent to SettingPassWordActivity before
                    // reMoveActivity is called.
                    if (!loginBeen.isHasPass()) {
                        startActivity(new Intent(getContext(), SettingPassWordActivity.class));
                    }
                    BaseApplication.getInstance().reMoveActivity();
                    break;
            }
        } else {
            // A failure of either request resets the countdown and the button. This also stops a
            // countdown still running from an earlier code request.
            handlerHolder.removeMessages(0);
            time = 60;
            bindPhoneGetCheckCode.setText("获取验证码");
            bindPhoneGetCheckCode.setEnabled(true);
            if (baseMode != null) {
                ToastUtil.show(baseMode.getBackmsg());
            }
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        // Only the code request disabled the button, so only its failures restore it. backCode 503
        // shows a different message from other codes.
        if (id == 9024) {
            handlerHolder.removeMessages(0);
            time = 60;
            bindPhoneGetCheckCode.setText("获取验证码");
            bindPhoneGetCheckCode.setEnabled(true);

            if (503 != backCode)
                ToastUtil.show("请检查手机号");
            else
                ToastUtil.show("手机号不存在");
        } else {
            ToastUtil.show("网络错误");
        }
    }
}
