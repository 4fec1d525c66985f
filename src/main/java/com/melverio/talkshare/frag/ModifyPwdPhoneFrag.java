/*
 * Resets the password with an SMS code. The phone field is filled from saved preferences, and the
 * code button starts a countdown bound to that button and asks the server to text a code. The
 * finish button validates the form and sends the code with the new password. Both requests report
 * to handler, which tells them apart by what (GET_CODE_FLAG or MODIFY_PWD_PHONE). A successful
 * reset shows a toast and closes the activity, and onDestroy cancels the countdown when the
 * fragment is destroyed.
 */
package com.melverio.talkshare.frag;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.melverio.talkshare.R;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.CountDownTimerUtils;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.utils.GetStringUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.util.HashMap;

public class ModifyPwdPhoneFrag extends Fragment implements View.OnClickListener {


    private View phoneView;
    private EditText pwd_Phone_Edtv;
    private EditText pwd_Code_Edtv;
    private EditText phone_New_Pwd_Edtv;
    private EditText phone_New_Once_Edtv;
    private Button pwd_Code_Btn;
    private Button phone_Finish_Btn;
    /**
     * Holds the countdown started by the latest code-button tap, so onDestroy can cancel it.
     */
    CountDownTimerUtils countDownTimerUtils = null;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Both replies are cast to BaseMode. A reply that arrives after the fragment has left
            // its activity, or a failed request (arg1 ERROR_GLAG), ends handling before the code is
            // checked; a "1001" reply is handled whether or not it carries data.
            final BaseMode baseMode = (BaseMode) msg.obj;
            String code = baseMode.getBackcode();

            if (!isAdded() || msg.arg1 == ConstantDescUtils.ERROR_GLAG) {
                return;
            }
            switch (msg.what) {
                case ConstantDescUtils.GET_CODE_FLAG:
                    // A "1001" reply only adds a confirmation toast.
                    if ("1001".equals(code)) {
                        ToastUtil.setToast(getActivity(),getString(R.string.hint_success_code));
                    }
                    break;
                case ConstantDescUtils.MODIFY_PWD_PHONE:
                    if ("1001".equals(code)) {
                        ToastUtil.setToast(getActivity(),getString(R.string.success_modify_pwd));
                        getActivity().finish();
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        phoneView = inflater.inflate(R.layout.fragment_modify_pwd_phone, container, false);
        initView(phoneView);
        initListener();
        // The stored phone number is shown for reference; the requests in this class do not read
        // this field.
        pwd_Phone_Edtv.setText(SharedPreferencesUtil.getPhone(getActivity()));
        return phoneView;
    }

    public void initView(View view) {

        pwd_Phone_Edtv = view.findViewById(R.id.pwd_phone_edtv);
        pwd_Code_Edtv = view.findViewById(R.id.pwd_code_edtv);
        phone_New_Pwd_Edtv = view.findViewById(R.id.phone_new_pwd_edtv);
        phone_New_Once_Edtv = view.findViewById(R.id.phone_new_once_edtv);
        pwd_Code_Btn = (Button) view.findViewById(R.id.pwd_code_btn);
        phone_Finish_Btn = (Button) view.findViewById(R.id.phone_finish_btn);
    }

    public void initListener() {
        pwd_Code_Btn.setOnClickListener(this);
        phone_Finish_Btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pwd_code_btn:
                // 60000 ms in total with a tick every 1000 ms gives a 60-second countdown, started
                // before the request and regardless of its reply.
                countDownTimerUtils = new CountDownTimerUtils(pwd_Code_Btn, 60000, 1000);
                countDownTimerUtils.start();
                getCodeHttp();
                break;

            case R.id.phone_finish_btn:
                // Checks run in order, and the first failure shows a toast and returns, so nothing
                // is sent; only the code's presence is checked, not its format.
                String code = pwd_Code_Edtv.getText().toString();
                String pwd = phone_New_Pwd_Edtv.getText().toString();
                String repeat_pwd = phone_New_Once_Edtv.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    DialogUtils.showToast(getActivity(), GetStringUtils.getResString(R.string.carry_code, getActivity()));
                    return;
                }
                // Example: a 5- or 19-character password fails, while lengths 6 through 18 pass.
                if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 18) {
                    ToastUtil.setToast(getActivity(), GetStringUtils.getResString(R.string.input_pwd_strg, getActivity()));
                    return;
                }
                if (TextUtils.isEmpty(repeat_pwd) || repeat_pwd.length() < 6 || repeat_pwd.length() > 18) {
                    ToastUtil.setToast(getActivity(), GetStringUtils.getResString(R.string.strg_once_new, getActivity()));
                    return;
                }
                // The comparison is exact and case-sensitive.
                if (!pwd.equals(repeat_pwd)) {
                    ToastUtil.setToast(getActivity(), "两次输入密码不一致");
                    return;
                }
                modifyPwdPhone(code, pwd);
                break;
        }
    }

    public void modifyPwdPhone(String verification_code, String pwd) {
        HashMap<String, Object> map = new HashMap<>();
        // The new password and code go under n_pass and code; no phone number or old password is
        // sent.
        map.put("n_pass", pwd);
        map.put("code", verification_code);

        HttpGetUtils httpGetUtils = new HttpGetUtils("/User/pass_phone_reset", map, handler, "PUT", ConstantDescUtils.MODIFY_PWD_PHONE);
        // showProgress is given the activity before start so the request can display its progress
        // there.
        httpGetUtils.showProgress(getActivity());
        httpGetUtils.start();
    }

    private void getCodeHttp() {

        // No parameters are sent with this request.
        String url = "/SMS/sendMyPhone";
        new HttpGetUtils(url, null,
                handler, "GET", ConstantDescUtils.GET_CODE_FLAG)
                .start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the code button was never tapped.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
    }
}
