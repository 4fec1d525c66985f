/*
 * Runs phone-number registration: the user picks an area code, requests a check code, enters a
 * password twice, and submits. Both requests go through XTOkHttpUtils with this activity as the
 * callback, and the request id (9024 for the code, 9027 for registration) tells the replies apart
 * in onResponse and onError. A successful code request starts a once-a-second countdown on
 * handlerHolder that keeps the get-code view disabled, and every failure path stops the countdown
 * and restores the view. A successful registration stores the returned token and user fields in
 * preferences, notifies the IM login listener and leaves through BaseApplication.
 */
package com.melverio.talkshare.login.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.mine.activity.WebActivity;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.LoginNimUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.HashMap;

import okhttp3.Call;

public class RegistActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback {
    @BindView(R.id.registerTitle)
    TitleLayout registerTitle;
    @BindView(R.id.registerAreaNumber)
    TextView registerAreaNumber;
    @BindView(R.id.registerPhoneNumber)
    EditText registerPhoneNumber;
    @BindView(R.id.registerCheckCode)
    EditText registerCheckCode;
    @BindView(R.id.registerGetCheckCode)
    TextView registerGetCheckCode;
    @BindView(R.id.registerFirstPassWord)
    EditText registerFirstPassWord;
    @BindView(R.id.registerSecondPassWord)
    EditText registerSecondPassWord;
    /**
     * Seconds left in the resend countdown; it is reset to 60 whenever the countdown ends or a
     * request fails.
     */
    private int time = 60;
    private HandlerUtils.HandlerHolder handlerHolder;
    /**
     * Country code sent with both requests; it is replaced from AreaCodeActivity's result and
     * shown with a leading "+".
     */
    private String areaNumber = "86";

    @Override
    public int getContentViewId() {
        return R.layout.regist_main;
    }

    @Override
    public void initView() {
        registerTitle.hideLine();
        registerTitle.getRightTextView().setTextColor(getResourceColor(R.color.tab_txt));
    }

    @Override
    protected void obtainData() {
        BaseApplication.getInstance().addActivity(this);
        // Must exist before any click, since the callbacks and onDestroy use it unconditionally.
        handlerHolder = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    protected void initEvent() {
        registerTitle.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title's right text leads to the login screen and closes this one.
                startActivity(new Intent(getContext(), LoginActivity.class));
                finish();
            }
        });
    }

    @OnClick({R.id.registerAreaNumber, R.id.registerGetCheckCode, R.id.registerBtn, R.id.registerUserHttp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.registerAreaNumber:
                Intent areaIntent = new Intent(this, AreaCodeActivity.class);
                startActivityForResult(areaIntent, 1001);
                break;
            case R.id.registerGetCheckCode:
                if (TextUtils.isEmpty(registerPhoneNumber.getText().toString())) {
                    ToastUtil.show("请输入手机号");
                } else {
                    // Disabled before the request so the code cannot be requested twice; it is
                    // re-enabled on failure or when the countdown reaches zero.
                    registerGetCheckCode.setEnabled(false);
                    getCheckcode();
                }

                break;
            case R.id.registerBtn:
                // Checks run in order and stop at the first failure: phone, code, empty password,
                // length under 6, then match. For example, "12345" gets the 6-character toast
                // before the match is ever checked.
                if (TextUtils.isEmpty(registerPhoneNumber.getText().toString())) {
                    ToastUtil.show("请输入手机号");
                } else if (TextUtils.isEmpty(registerCheckCode.getText().toString())) {
                    ToastUtil.show("请输入验证码");
                } else if (TextUtils.isEmpty(registerFirstPassWord.getText().toString())) {
                    ToastUtil.show("请输入密码");
                } else if (registerFirstPassWord.getText().toString().length() < 6) {
                    ToastUtil.show("最少6位密码");
                } else if (!registerFirstPassWord.getText().toString().equals(registerSecondPassWord.getText().toString())) {
                    ToastUtil.show("密码不一致");
                } else {
                    registerUser();
                }
                break;
            case R.id.registerUserHttp:
                startActivity(new Intent(getContext(), WebActivity.class).putExtra("type", 4));
                break;
        }
    }

    private void registerUser() {
        HashMap<String, String> params = new HashMap<>();
        params.put("grant_type", "password");
        params.put("client_id", "android");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        params.put("code", registerCheckCode.getText().toString());
        params.put("scope", "*");
        params.put("password", registerFirstPassWord.getText().toString());
        params.put("phone", registerPhoneNumber.getText().toString());
        params.put("cCode", areaNumber);
        XTOkHttpUtils.XTOKHttpUtils(params, 9027, 2, "/register", this);
    }

    private void getCheckcode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", registerPhoneNumber.getText().toString());
        params.put("cCode", areaNumber);
        params.put("sendType", "register");
        XTOkHttpUtils.XTOKHttpUtils(params, 9024, 2, "/sendCode", this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 1001 request from the area-code click is handled; a null data leaves the area
        // code unchanged.
        if (null != data && 1001 == requestCode) {
            areaNumber = data.getStringExtra("countryNumber");
            registerAreaNumber.setText("+" + areaNumber);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so none run after the activity is gone.
        handlerHolder.removeMessages(0);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Decrements before display, so the first tick after a successful request shows
                // "59 s". At 0 the view becomes clickable again with its label, and time goes back
                // to 60.
                time--;
                registerGetCheckCode.setText(time + " s");
                if (time > 0) {
                    handlerHolder.sendEmptyMessageDelayed(0, 1000);
                } else {
                    registerGetCheckCode.setEnabled(true);
                    registerGetCheckCode.setText("获取验证码");
                    time = 60;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        // Only code-request errors reset the countdown. A 501 back code reports the phone as
        // already registered, and any other code asks the user to check the number.
        if (id == 9024) {
            handlerHolder.removeMessages(0);
            time = 60;
            registerGetCheckCode.setText("获取验证码");
            registerGetCheckCode.setEnabled(true);
            if (501 != backCode) {
                ToastUtil.show("请检查手机号");
            } else {
                ToastUtil.show("手机号已存在");
            }
        } else {
            ToastUtil.show("网络错误");
        }
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // Any back code other than "200", or no body at all, counts as failure and resets the
        // countdown, whichever request it answered. The server's message is shown only when a body
        // exists.
        if (null == baseMode || !"200".equals(baseMode.getBackcode())) {
            handlerHolder.removeMessages(0);
            time = 60;
            registerGetCheckCode.setText("获取验证码");
            registerGetCheckCode.setEnabled(true);
            if (null != baseMode) {
                ToastUtil.show(baseMode.getBackmsg());
            }
        } else {
            switch (id) {
                case 9024:
                    // Starts the countdown only after the server has accepted the code request.
                    handlerHolder.sendEmptyMessage(0);
                    break;
                case 9027:
                    LoginBeen loginBeen = GsonUtil.json2bean(baseMode.getBackdata(), LoginBeen.class);
                    SharedPreferencesUtil.getInstance().saveStringData("UserToken", loginBeen.getAccess_token());
                    LoginBeen imLogin = loginBeen.getIM();
                    String midStr = "";
                    // An accid containing "t-" loses its first two characters, so "t-1024" becomes
                    // "1024". The result must parse as an int to be saved as userId.
                    if (imLogin.getAccid().contains("t-")) {
                        midStr = imLogin.getAccid().substring(2, imLogin.getAccid().length());
                    } else {
                        midStr = imLogin.getAccid();
                    }
                    Log.e("midStrmidStr", "midStr" + ":" + midStr);
                    int mid = Integer.parseInt(midStr);
                    SharedPreferencesUtil.getInstance().saveIntData("userId", mid);
                    SharedPreferencesUtil.getInstance().saveStringData("head", imLogin.getIcon());
                    SharedPreferencesUtil.getInstance().saveStringData("nikeName", imLogin.getName());
                    // Preferences are written before the IM listener is notified, so the listener
                    // can read the new token and user data.
                    LoginNimUtil.getInstance().getNimLoginUtilListener().loginNimNotify();
                    BaseApplication.getInstance().reMoveActivity();
                    break;
            }
        }
    }
}
