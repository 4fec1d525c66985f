/*
 * Signs a user in by phone number, either with a password or with an SMS code, and stores the
 * session details the server returns. Taps handled in onViewClicked switch between the two modes
 * through isPassword, check the fields and send one of three requests, each tagged with a numeric
 * id: 9023 for password login, 9025 for code login and 9024 for sending a code. Each reply comes
 * back through onResponse or onError, which branch on that id. A successful send-code reply starts
 * a one-second countdown that runs through handlerHolder and handlerMessage, and the failure paths
 * reset that countdown so a new code can be requested.
 */
package com.melverio.talkshare.login.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.BaseUserInfo;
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

public class LoginActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback {

    @BindView(R.id.loginPhoneNumber)
    EditText loginPhoneNumber;
    @BindView(R.id.loginPassWord)
    EditText loginPassWord;
    @BindView(R.id.loginCheckCode)
    EditText loginCheckCode;
    @BindView(R.id.loginForgetPassword)
    TextView loginForgetPassword;
    @BindView(R.id.loginGetCheckCode)
    TextView loginGetCheckCode;
    @BindView(R.id.loginCodeTag)
    TextView loginCodeTag;
    @BindView(R.id.loginPassWordTag)
    TextView loginPassWordTag;
    @BindView(R.id.loginCodeF)
    LinearLayout loginCodeF;
    @BindView(R.id.loginAreaNumber)
    TextView loginAreaNumber;
    @BindView(R.id.loginTitle)
    TitleLayout loginTitle;


    /**
     * Delivers delayed countdown messages back to handlerMessage on this activity; created in
     * obtainData, so it exists before any click can start a countdown.
     */
    private HandlerUtils.HandlerHolder handlerHolder;
    /**
     * Country calling code sent as cCode with every request; it starts as "86" and is replaced by
     * the value chosen in AreaCodeActivity.
     */
    private String areaNumber = "86";
    /**
     * Seconds left before another code may be requested; handlerMessage counts it down, and it is
     * set back to 60 when it reaches zero and on every failure path.
     */
    private int time = 60;

    /**
     * Starts false, so until the password tab is tapped the login button sends the SMS-code
     * request.
     */
    private boolean isPassword;//用于切换登陆方式

    @Override
    public int getContentViewId() {
        return R.layout.login_main;
    }

    @Override
    public void initView() {

        loginTitle.hideLine();
        loginTitle.getRightTextView().setTextColor(getResourceColor(R.color.tab_txt));
        // Hidden at start to match the default code mode; the password tab shows it again.
        loginForgetPassword.setVisibility(View.GONE);

    }

    @Override

    protected void obtainData() {
        // Registers this screen with the application so the reMoveActivity call made after a
        // successful login can act on it.
        BaseApplication.getInstance().addActivity(this);
        handlerHolder = new HandlerUtils.HandlerHolder(this);
    }


    /*用户密码登陆*/
    private void login() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("grant_type", "password");
        map.put("client_id", "android");
        map.put("client_secret", "YOUR_CLIENT_SECRET");
        map.put("password", loginPassWord.getText().toString());
        map.put("scope", "*");
        map.put("cCode", areaNumber);
        map.put("phone", loginPhoneNumber.getText().toString());

        // The reply arrives in onResponse with id 9023 and shares its success handling with code
        // login.
        XTOkHttpUtils.XTOKHttpUtils(map, 9023, 2, "/login", this);
    }


    /*短信验证登陆*/
    private void checkCodeLogin() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("grant_type", "code");
        map.put("client_id", "android");
        map.put("client_secret", "YOUR_CLIENT_SECRET");
        map.put("code", loginCheckCode.getText().toString());
        map.put("scope", "*");
        map.put("cCode", areaNumber);
        map.put("phone", loginPhoneNumber.getText().toString());

        // Sends the typed code instead of a password; the reply is handled under id 9025 exactly
        // like a password login.
        XTOkHttpUtils.XTOKHttpUtils(map, 9025, 2, "/login/codeLogin", this);
    }

    /*请求获取验证码*/

    private void getCheckcode() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", loginPhoneNumber.getText().toString());
        map.put("cCode", areaNumber);
        map.put("sendType", "login");
        // A 200 reply under id 9024 starts the countdown, and any failure re-enables the button.
        XTOkHttpUtils.XTOKHttpUtils(map, 9024, 2, "/sendCode", this);
    }

    @Override
    protected void initEvent() {

        loginTitle.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The title bar's right-hand text leads to registration, and this screen is
                // finished so that back does not return to it.
                startActivity(new Intent(getContext(), RegistActivity.class));
                finish();
            }
        });


    }


    @OnClick({R.id.loginCodeTag, R.id.loginPassWordTag, R.id.loginAreaNumber, R.id.loginGetCheckCode, R.id.loginBtn, R.id.loginForgetPassword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginCodeTag:

                // Switches to code mode: the password field and the forgot-password link are
                // hidden, and the code row and send-code button are shown.
                isPassword = false;

                loginPassWord.setVisibility(View.GONE);
                loginCodeF.setVisibility(View.VISIBLE);
                loginCodeTag.setTextColor(getResourceColor(R.color.tab_txt));
                loginPassWordTag.setTextColor(getResourceColor(R.color.tab_txt_n));
                loginGetCheckCode.setVisibility(View.VISIBLE);
                loginForgetPassword.setVisibility(View.GONE);


                break;
            case R.id.loginPassWordTag:

                // Switches to password mode, the reverse of the code tab.
                isPassword = true;

                loginPassWord.setVisibility(View.VISIBLE);
                loginCodeF.setVisibility(View.GONE);
                loginPassWordTag.setTextColor(getResourceColor(R.color.tab_txt));
                loginCodeTag.setTextColor(getResourceColor(R.color.tab_txt_n));
                loginGetCheckCode.setVisibility(View.GONE);
                loginForgetPassword.setVisibility(View.VISIBLE);

                break;

            case R.id.loginAreaNumber:
                Intent areaIntent = new Intent(LoginActivity.this, AreaCodeActivity.class);
                // Request code 1001 is the one onActivityResult checks before reading the chosen
                // country code.
                startActivityForResult(areaIntent, 1001);

                break;
            case R.id.loginGetCheckCode:

                if (TextUtils.isEmpty(loginPhoneNumber.getText().toString())) {
                    ToastUtil.show("请输入手机号");

                } else {
                    // Disabled before the request is sent so repeated taps cannot send several
                    // codes; it comes back either when the countdown ends or on failure.
                    loginGetCheckCode.setEnabled(false);
                    getCheckcode();
                }


                break;
            case R.id.loginBtn:
                if (TextUtils.isEmpty(loginPhoneNumber.getText().toString())) {
                    ToastUtil.show("请输入手机号");

                } else {

                    if (isPassword) {

                        if (TextUtils.isEmpty(loginPassWord.getText().toString())) {

                            ToastUtil.show("请输入密码");

                            // This break leaves the whole switch, so nothing is sent while the
                            // field for the active mode is empty.
                            break;
                        }

                    } else {

                        if (TextUtils.isEmpty(loginCheckCode.getText().toString())) {

                            ToastUtil.show("请输入验证码");
                            break;
                        }

                    }

                    // Reached only when the phone number and the field for the current mode are
                    // filled in.
                    if (isPassword) {

                        login();

                    } else {

                        checkCodeLogin();
                    }


                }

                break;

            case R.id.loginForgetPassword:
                startActivity(new Intent(getContext(), CheckPhoneActivity.class));

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker started with 1001 updates the code, and only when it returned an Intent;
        // for example, a countryNumber of "44" becomes areaNumber and is shown as "+44".
        if (data != null && 1001 == requestCode) {
            areaNumber = data.getStringExtra("countryNumber");
            loginAreaNumber.setText("+" + areaNumber);
        }
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Each tick lowers time and shows it; starting from 60 the button reads "59 s" at
                // once and then one second less per second, and on the tick that reaches 0 it is
                // re-enabled, relabelled and time goes back to 60.
                time--;
                loginGetCheckCode.setText(time + " s");

                if (time > 0) {
                    handlerHolder.sendEmptyMessageDelayed(0, 1000);

                } else {
                    loginGetCheckCode.setEnabled(true);
                    loginGetCheckCode.setText("获取验证码");
                    time = 60;
                }

                break;

            default:

                break;
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {

        if (id == 9024) {
            // Drops any pending tick so the countdown stops before the button is restored.
            handlerHolder.removeMessages(0);
            time = 60;
            loginGetCheckCode.setText("获取验证码");
            loginGetCheckCode.setEnabled(true);

            // A 503 back code gets its own message about the phone number; other codes get a
            // general one.
            if (503 != backCode) {
                ToastUtil.show("请检查手机号");
            } else {
                ToastUtil.show("手机号不存在");
            }

        } else {

            // Login failures only show a toast; the countdown is left as it is.
            ToastUtil.show("网络错误");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so handlerMessage does not run against this activity's views after
        // it is destroyed.
        handlerHolder.removeMessages(0);
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {

        // Success requires both a reply and a back code of the string "200"; everything else falls
        // to the reset branch below.
        if (baseMode != null && "200".equals(baseMode.getBackcode())) {

            switch (id) {
                case 9023:
                case 9025:

                    // Both login ids carry the same payload: the access token, stored as
                    // UserToken, and a nested IM object with the user's account id, icon and name.
                    LoginBeen loginBeen = GsonUtil.json2bean(baseMode.getBackdata(), LoginBeen.class);
                    SharedPreferencesUtil.getInstance().saveStringData("UserToken",loginBeen.getAccess_token());

                    LoginBeen imLogin = loginBeen.getIM();
                    String midStr;

                    // The account id may carry a "t-" tag; for example "t-1024" becomes "1024" by
                    // dropping its first two characters, and a plain "1024" is kept as it is.
                    if(imLogin.getAccid().contains("t-")){
                        midStr  = imLogin.getAccid().substring(2,imLogin.getAccid().length());
                    }else {
                        midStr = imLogin.getAccid();
                    }

                    Log.e("midStrmidStr","midStr:"+midStr);
                    // The account id must be numeric after the tag is removed, because it is
                    // stored as the integer userId.
                    int mid = Integer.parseInt(midStr);
                    SharedPreferencesUtil.getInstance().saveIntData("userId", mid);
                    SharedPreferencesUtil.getInstance().saveStringData("head", imLogin.getIcon());
                    SharedPreferencesUtil.getInstance().saveStringData("nikeName", imLogin.getName());

                    // The session values are saved before the IM login listener is notified.
                    LoginNimUtil.getInstance().getNimLoginUtilListener().loginNimNotify();

                    // Called last, after every session value has been stored.
                    BaseApplication.getInstance().reMoveActivity();
                    break;

                case 9024:
                    // Sends the first tick at once, which makes the button show "59 s" as soon as
                    // the code is sent.
                    handlerHolder.sendEmptyMessage(0);
                    break;

                case 90010:
                    // Fills userId, head and nikeName from a profile payload, in the same keys the
                    // login branch uses.
                    BaseUserInfo userInfo = GsonUtil.json2bean(baseMode.getBackdata(), BaseUserInfo.class);
                    if (userInfo != null) {
                        SharedPreferencesUtil.getInstance().saveIntData("userId", userInfo.getMid());
                        SharedPreferencesUtil.getInstance().saveStringData("head", userInfo.getHead());
                        SharedPreferencesUtil.getInstance().saveStringData("nikeName", userInfo.getUname());
                    }

                    BaseApplication.getInstance().reMoveActivity();
                    break;


            }


        } else {
            // Any failed or unparsed reply resets the countdown, whichever request it answers, and
            // shows the server's message when there is one.
            handlerHolder.removeMessages(0);
            time = 60;
            loginGetCheckCode.setText("获取验证码");
            loginGetCheckCode.setEnabled(true);
            if (baseMode != null) {
                ToastUtil.show(baseMode.getBackmsg());
            }
        }

    }


}
