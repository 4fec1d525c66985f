/*
 * Lets the user set a payment password after confirming an SMS code. The phone field is filled
 * from the phone saved in SharedPreferencesUtil, or, if none is saved, a user-info request saves
 * it there for later visits. Each HTTP call is an HttpGetUtils started with the shared handler and
 * a flag, and the handler branches on that flag. The submit button checks the code and both
 * password fields locally and sends the PUT request only if they pass.
 */
package com.melverio.talkshare.acty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melverio.talkshare.R;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.UserModel;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.CountDownTimerUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.util.HashMap;

public class PayPasswordActivity extends BaseActy implements View.OnClickListener{
    private Button  btn_regist, btn_getCode;
    private EditText ed_phone, ed_code, ed_password, ed_aginpwd;
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Receives every HttpGetUtils reply for this screen: msg.obj is read as a BaseMode and
     * msg.what is the flag given to the request, so a new request type needs its own case here.
     * Each branch acts only when the backcode is "1001"; any other code is ignored without a
     * message.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseMode baseMode = (BaseMode) msg.obj;
            // Read before the switch but used only by the set-password branch.
            String code = baseMode.getBackcode();
            switch (msg.what){
                case ConstantDescUtils.GET_CODE_FLAG://获取验证码
                    if ("1001".equals(baseMode.getBackcode())) {
                        ToastUtil.setToast(getApplicationContext(), getString(R.string.hint_success_code));
                    }
                    break;
                case ConstantDescUtils.GAIN_USERINFO_FLAG:
                    if (baseMode.getBackcode().equals("1001")) {
                        // Only the preferences are updated here; the phone field is not filled
                        // from this reply.
                        UserModel userModel = GsonUtil.json2bean(baseMode.getBackdata(), UserModel.class);
                        if(!TextUtils.isEmpty(userModel.getPhone())){
                            SharedPreferencesUtil.setPhone(getApplicationContext(),userModel.getPhone());//保存手机号码
                        }
                    }
                    break;
                case ConstantDescUtils.SET_PAYMENT_PWD_FLAG://设置提现密码
                    if (code.equals("1001")) {
                        ToastUtil.setToast(getApplicationContext(),"设置支付密码成功");
                        // The screen closes only on backcode "1001"; otherwise the form stays open
                        // with its input.
                        finish();
                    }
                    break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password);
        initView();
        // Reading the saved phone first avoids a network call; gainUserInfo runs only when nothing
        // is stored.
        String phone=SharedPreferencesUtil.getPhone(PayPasswordActivity.this);
        if(!TextUtils.isEmpty(phone)){
            ed_phone.setText(SharedPreferencesUtil.getPhone(PayPasswordActivity.this));
        }
        else
        {
            gainUserInfo();
        }
    }

    private void initView() {
        btn_regist = (Button) findViewById(R.id.btn_regist);
        btn_getCode = (Button) findViewById(R.id.btn_getCode);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        // The phone is display-only; no request on this screen sends its value.
        ed_phone.setEnabled(false);
        ed_code = (EditText) findViewById(R.id.ed_code);

        ed_password = (EditText) findViewById(R.id.ed_password);
        ed_aginpwd = (EditText) findViewById(R.id.ed_aginpwd);

        initListener();
    }

    private void initListener() {
        btn_regist.setOnClickListener(this);
        btn_getCode.setOnClickListener(this);
    }

    private void getCodeHttp() {
        String url = "/SMS/sendMyPhone";
        // No parameters are passed, so nothing typed on this screen goes into the code request.
        HttpGetUtils codeHttp = new HttpGetUtils(url, null, handler, "GET", ConstantDescUtils.GET_CODE_FLAG);
        codeHttp.start();
    }

    public void gainUserInfo() {
        HttpGetUtils httpGetUtils = new HttpGetUtils("/User/getInfo", null, handler, "GET", ConstantDescUtils.GAIN_USERINFO_FLAG);
        httpGetUtils.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getCode:
                // The button is made unclickable before the countdown starts so repeated taps
                // don't send more requests; the timer is kept in a field so onDestroy can cancel
                // it.
                btn_getCode.setClickable(false);
                //以60秒为 一次执行
                countDownTimerUtils = new CountDownTimerUtils(btn_getCode, 60000, 1000);
                countDownTimerUtils.start();
                getCodeHttp();
                break;
            case R.id.btn_regist:
                // isEmpty() returns true only when the form is valid; the trimmed code and
                // password are then sent.
                if(isEmpty()){
                    setPwd(ed_code.getText().toString().trim(), ed_password.getText().toString().trim());
                }
                break;
        }

    }

    private void setPwd(String code, String passwd) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Sent as a PUT, and the reply is routed back under SET_PAYMENT_PWD_FLAG.
        map.put("passwd",passwd);
        map.put("code",code);
        new HttpGetUtils("/Withdraw/setPasswd", map, handler, "PUT", ConstantDescUtils.SET_PAYMENT_PWD_FLAG).start();
    }

    /**
     * Returns true only when the code is non-empty and both passwords are non-empty and equal
     * after trimming; otherwise it toasts the first failed check and returns false. For example
     * "1234 " and "1234" pass, since both trim to "1234".
     */
    private boolean isEmpty() {
        String pwd = ed_password.getText().toString().trim();
        String ageinpwd = ed_aginpwd.getText().toString().trim();

        boolean isComment = false;
        if (isCodeEmpty() == true) {
            if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(ageinpwd)) {
                ToastUtil.setToast(getApplicationContext(), "密码为空");
            }
            else if (!pwd.equals(ageinpwd)) {
                ToastUtil.setToast(getApplicationContext(), "密码不一致");
            }
            else {
                isComment = true;
            }
        }
        return isComment;
    }
    /**
     * Returns true when the code text is non-empty (not trimmed) and shows the input-code hint
     * otherwise.
     */
    private boolean isCodeEmpty() {
        boolean isEmpty = false;
        String code = ed_code.getText().toString();
        if (!TextUtils.isEmpty(code)) {
            isEmpty = true;
        }
        else {
            ToastUtil.setToast(getApplicationContext(), getString(R.string.hint_input_code));
        }
        return isEmpty;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only if the code button was pressed; cancelling it stops ticks from
        // reaching the button after the screen is gone.
        if(countDownTimerUtils!=null){
            countDownTimerUtils.cancel();
        }
    }
}
