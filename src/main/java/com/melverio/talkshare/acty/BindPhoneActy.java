/*
 * Lets a user who signed in through a third-party platform bind a phone number and finish logging
 * in. onCreate reads the platform identity (openId, nickname, avatar, platform id) from the intent
 * extras, wires the views and loads the stored country code. Tapping the code button starts a
 * 60-second countdown and sends an SMS request. Confirming with a valid phone, a code and the
 * agreement box ticked posts the identity, phone, code and country code. Both replies reach the
 * shared handler, told apart by msg.what; on a "1001" bind reply it saves phone, mid, token and
 * role to preferences and opens SetLoginPwdActy.
 */
package com.melverio.talkshare.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.CountDownTimerUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.RegularUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录绑定手机号
 */
public class BindPhoneActy extends BaseThemeActy implements View.OnTouchListener, View.OnClickListener {

    private TextView tv_areaCode;
    private TextView protoco_Tv;
    private Button btn_getcode;
    private Button btn_sure;
    private CheckBox read_Cbox;
    private EditText edit_phone;
    private EditText edit_code;
    private Context context;
    /**
     * Defaults for the third-party identity; onCreate overwrites them from the extras, and
     * Bundle.getString/getInt give null and 0 for an absent key, so these defaults survive only
     * when the extras cannot be read at all.
     */
    private String openId = "";//第三方登录ID
    private String uName = "";//昵称
    private String icon = "";//头像
    private int platfrom_id = 2;
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Used as the request code for the area-code picker; onActivityResult also requires the
     * picker's result code to equal this value (1) before it reads the returned number.
     */
    private int AREA_CODE = 1;
    /**
     * Country calling code sent with the bind request; replaced in onCreate by the stored value
     * and later by the picker's result.
     */
    private String countryCode = "86";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_update_user_info);
        this.context = this;

        Intent intent = getIntent();
        if (intent != null) {
            // Any exception here, such as getExtras() returning null, is swallowed; fields
            // assigned before the failure keep their new values and the rest keep their defaults.
            try {
                Bundle bundle = intent.getExtras();
                openId = bundle.getString("openId");
                uName = bundle.getString("uName");
                icon = bundle.getString("icon");
                platfrom_id = bundle.getInt("platform_id");

            } catch (Exception e) {
            }
        }
        // initView must run first, because initListener and setNewestCountryCode both dereference
        // the views it looks up.
        initView();
        initListener();
        setNewestCountryCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_areaCode:
                Intent intent = new Intent(context, AreaCodeActivity.class);
                startActivityForResult(intent, AREA_CODE);
                break;
            case R.id.btn_sure:
                // Each check shows its own toast on failure; && short-circuits, so with a bad
                // phone the code check and its toast are skipped.
                if (isPhoneEmpty() && isCodeEmpty()) {
                    if (read_Cbox.isChecked()) {
                        // Stays unclickable until the bind reply arrives and the handler
                        // re-enables it, so repeated taps cannot send duplicate bind requests.
                        btn_sure.setClickable(false);
                        bindAndLogin();
                    } else {
                        ToastUtil.setToast(this, "请勾选用户协议");
                    }
                }
                break;
            case R.id.btn_getcode:
                if (isPhoneEmpty()) {
                    // Counts down 60000 ms in 1000 ms steps on the button; a new timer is made on
                    // every valid tap and only the latest is kept in the field for onDestroy to
                    // cancel.
                    countDownTimerUtils = new CountDownTimerUtils(btn_getcode, 60000, 1000);
                    countDownTimerUtils.start();
                    // The countdown starts before the request goes out and does not depend on its
                    // outcome.
                    getCodeHttp();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 获取验证码
     */
    private void getCodeHttp() {
        // Only the trimmed phone number goes in the query; countryCode is not sent with the code
        // request.
        String url = "/SMS?phone=" + edit_phone.getText().toString().trim();
        new HttpGetUtils(url, null, handler, "GET", ConstantDescUtils.GET_CODE_FLAG).start();
    }

    /**
     * 绑定手机并登录
     */

    private void bindAndLogin() {
        // Sends the stored third-party identity together with the phone, the SMS code and
        // countryCode in one POST; platform_id goes as an int, the rest as strings.
        HashMap<String, Object> map = new HashMap<>();
        map.put("openid", openId);
        map.put("platform_id", platfrom_id);
        map.put("uname", uName);
        map.put("head", icon);
        map.put("phone", edit_phone.getText().toString().trim());
        map.put("code", edit_code.getText().toString().trim());
        map.put("c_code", countryCode);
        // USER_PLAT_LOGIN_AND_BIND_FLAG is the message code the handler uses to recognise this reply.
        new HttpGetUtils("/User/platLoginAndBind", map, handler, "POST", ConstantDescUtils.USER_PLAT_LOGIN_AND_BIND_FLAG).start();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the view's normal touch handling still
        // runs after the protocol screen is launched.
        switch (v.getId()) {
            case R.id.protoco_tv:
                Intent intentProtoco = new Intent();
                intentProtoco.setClass(this, ProtocoActy.class);
                startActivity(intentProtoco);
                break;
        }
        return false;
    }

    /**
     * 校验手机号，合法时返回true
     */
    private boolean isPhoneEmpty() {
        // Starts false and becomes true only when the trimmed phone is non-empty and
        // RegularUtils.isMobile accepts it; each failing case shows its own hint toast.
        boolean flag = false;
        String phoneString = edit_phone.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneString)) {
            if (!RegularUtils.isMobile(phoneString)) {
                ToastUtil.setToast(context, getString(R.string.hint_fromat_phone));
            } else {
                flag = true;
            }
        } else {
            ToastUtil.setToast(context, getString(R.string.hint_empty_phone));
        }
        return flag;
    }

    /**
     * Returns false, with a toast, only when the trimmed code is empty; its format and length are
     * not checked.
     */
    private boolean isCodeEmpty() {
        boolean flag = true;
        String codeString = edit_code.getText().toString().trim();

        if (TextUtils.isEmpty(codeString)) {
            ToastUtil.setToast(context, getString(R.string.hint_input_code));
            flag = false;
        }
        return flag;
    }

    public void initView() {
        this.tv_areaCode = (TextView) findViewById(R.id.tv_areaCode);
        this.protoco_Tv = (TextView) findViewById(R.id.protoco_tv);
        this.btn_getcode = (Button) findViewById(R.id.btn_getcode);
        this.btn_sure = (Button) findViewById(R.id.btn_sure);
        this.read_Cbox = (CheckBox) findViewById(R.id.read_cbox);
        this.edit_phone = (EditText) findViewById(R.id.edit_phone);
        this.edit_code = (EditText) findViewById(R.id.edit_code);
    }

    public void initListener() {
        // The protocol text reacts through a touch listener, while the other three views share
        // onClick.
        this.protoco_Tv.setOnTouchListener(this);
        this.btn_getcode.setOnClickListener(this);
        this.btn_sure.setOnClickListener(this);
        this.tv_areaCode.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code, not the request code, is compared with AREA_CODE; data must carry a
        // "countryNumber" extra, which replaces countryCode and the shown "+code" label.
        if (resultCode == AREA_CODE && data != null) {
            countryCode = data.getStringExtra("countryNumber");
            tv_areaCode.setText("+"+countryCode);

        }
    }

    private void setNewestCountryCode() {
        String code = SharedPreferencesUtil.getAreaCode(this);
        // The stored value is split on a literal '*' (escaped because split takes a regex) and the
        // part after the first '*' is used, e.g. "A*44" gives "44"; the stored value must contain
        // a '*' or index 1 is out of range.
        countryCode = code.split("\\*")[1];
        tv_areaCode.setText("+"+countryCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the latest countdown so it no longer updates btn_getcode after the screen is
        // destroyed.
        if(countDownTimerUtils!=null){
            countDownTimerUtils.cancel();
        }
    }

    /**
     * Receives the replies of both HttpGetUtils requests, told apart by msg.what; the no-argument
     * Handler binds to the thread that builds the activity, the main thread, so UI updates here
     * are allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message is expected to carry a BaseMode in obj; its backcode decides the
            // outcome.
            BaseMode baseMode = (BaseMode) msg.obj;
            String code = baseMode.getBackcode();
            switch (msg.what) {
                case ConstantDescUtils.GET_CODE_FLAG:
                    if (code.equals("1001")) {
                        ToastUtil.setToast(getApplicationContext(), getString(R.string.hint_success_code));
                    }
                    break;
                case ConstantDescUtils.USER_PLAT_LOGIN_AND_BIND_FLAG:
                    // Re-enabled before the backcode is checked, so after any bind reply, failed
                    // or not, the user can tap again.
                    btn_sure.setClickable(true);
                    if (code.equals("1001")) {
                        try {
                            // backdata must be a JSON object holding mid, token and role_id; if
                            // one is missing a JSONException is printed and the screen stays open,
                            // though the phone saved on the next line is already stored by then.
                            JSONObject jsonObject = new JSONObject(baseMode.getBackdata());
                            SharedPreferencesUtil.setPhone(getApplicationContext(), edit_phone.getText().toString().trim());
                            SharedPreferencesUtil.setMid(context, jsonObject.getString("mid"));
                            SharedPreferencesUtil.setToken(context, jsonObject.getString("token"));
                            SharedPreferencesUtil.setUserLeve(context, jsonObject.getInt("role_id"));
                            //设置登录密码
                            startActivity(new Intent(context,SetLoginPwdActy.class));
                            // Finishing drops this screen from the back stack, so leaving
                            // SetLoginPwdActy does not return to the bind form.
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };
}
