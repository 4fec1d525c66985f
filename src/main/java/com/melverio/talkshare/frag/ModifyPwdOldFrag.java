/*
 * Changes the password by checking the old one. onClick reads the three fields, checks them in
 * order and shows a toast at the first failure, and only then sends a PUT to /User/pass_reset with
 * the old and new passwords. The reply comes back to handler under USER_PASS_RESET_FLAG. A "1001"
 * backcode shows a success toast and closes the hosting activity, and any other code does nothing
 * in this code.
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
import com.melverio.talkshare.utils.HttpGetUtils;

import java.util.HashMap;

public class ModifyPwdOldFrag extends Fragment implements View.OnClickListener{

    private View view;
    private Button finish_Btn;
    private EditText old_Pwd_Edtv;
    private EditText new_Pwd_Edtv;
    private EditText new_Once_Edtv;
    /**
     * These three fields hold the values read by the last press of the finish button.
     */
    private String newPwdStrg;
    private String oncePwdStrg;
    private String oldPwdStrg;
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the fragment has left its activity is dropped.
            if (!isAdded()) {
                return;
            }
            switch (msg.what){
                case ConstantDescUtils.USER_PASS_RESET_FLAG:
                    BaseMode baseMode= (BaseMode) msg.obj;
                    if("1001".equals(baseMode.getBackcode())){
                        ToastUtil.setToast(getContext(),getString(R.string.success_modify_pwd));
                        getActivity().finish();
                    }
                    break;
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.frag_modify_pwd,container,false);
        initView(view);
        initListener();
        return view;
    }
    /**
     * 初始化视图
     */
    public void initView(View view){

        // All four views are looked up here and must exist in frag_modify_pwd, since initListener
        // and onClick use them without null checks.
        finish_Btn=view.findViewById(R.id.finish_btn);
        old_Pwd_Edtv=view.findViewById(R.id.old_pwd_edtv);
        new_Pwd_Edtv=view.findViewById(R.id.new_pwd_edtv);
        new_Once_Edtv=view.findViewById(R.id.new_once_edtv);

    }
    public void initListener(){

        finish_Btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            // Each break below leaves the switch, so a failed check skips every later check and
            // the request.
            case R.id.finish_btn:
                oldPwdStrg=old_Pwd_Edtv.getText().toString();
                newPwdStrg=new_Pwd_Edtv.getText().toString();
                oncePwdStrg=new_Once_Edtv.getText().toString();

                if(TextUtils.isEmpty(oldPwdStrg)){

                    ToastUtil.setToast(getActivity(), getString(R.string.input_oldpwd_strg));
                    break;
                }else{

                    // Lengths 6 to 18 inclusive pass; for example, a 5-character old password
                    // shows the 6-18 hint and stops.
                    if(oldPwdStrg.length() < 6 || oldPwdStrg.length() >18){

                        ToastUtil.setToast(getActivity(), "请输入6-18位密码");
                        break;
                    }
                }
                if(TextUtils.isEmpty(newPwdStrg)){

                    ToastUtil.setToast(getActivity(), getString(R.string.input_pwd_strg));
                    break;
                }else{

                    // The new password gets the same 6 to 18 length rule, with the general
                    // password hint as its message.
                    if(newPwdStrg.length() < 6 || newPwdStrg.length() >18){

                        ToastUtil.setToast(getActivity(), getString(R.string.input_pwd_strg));
                        break;
                    }
                }
                if(TextUtils.isEmpty(oncePwdStrg)){

                    ToastUtil.setToast(getActivity(), getString(R.string.strg_once_new));
                    break;
                }else{

                    // The confirmation field is held to the same rule before it is compared.
                    if(oncePwdStrg.length() < 6 || oncePwdStrg.length() >18){

                        ToastUtil.setToast(getActivity(), getString(R.string.strg_once_new));
                        break;
                    }
                }
                // Only an exact, case-sensitive match of the new password and its confirmation
                // sends the request; the old password is not compared with the new one.
                if(newPwdStrg.equals(oncePwdStrg)){

                    HashMap<String,Object> map=new HashMap<>();
                    // Keys o_pass and n_pass are the parameter names sent with the PUT.
                    map.put("o_pass",oldPwdStrg);
                    map.put("n_pass",newPwdStrg);
                    HttpGetUtils httpGetUtils=new HttpGetUtils("/User/pass_reset", map,handler, "PUT", ConstantDescUtils.USER_PASS_RESET_FLAG);
                    httpGetUtils.showProgress(getActivity());
                    httpGetUtils.start();
                }else {

                    ToastUtil.setToast(getActivity(), "两次输入密码不一致");
                }
                break;
        }
    }


}
