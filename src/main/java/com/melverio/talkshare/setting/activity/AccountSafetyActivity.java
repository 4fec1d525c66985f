/*
 * Account security screen with three rows: binding opens SafetyActivity, password change opens
 * PhoneChangePassWordActivity, and log-off first asks for confirmation. Confirming sends request
 * 101 to /user. A 200 reply with non-empty data clears the saved token, opens LoginStartActivity
 * in a new task, calls any registered logout handler and closes this screen.
 */
package com.melverio.talkshare.setting.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.login.activity.LoginStartActivity;
import com.melverio.talkshare.login.activity.PhoneChangePassWordActivity;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.promitdialog.PromitDialog;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 账号安全页面
 */
public class AccountSafetyActivity extends BaseActivity implements XTOkHttpUtils.ResponseCallback {
    @BindView(R.id.rl_bind)
    RelativeLayout rl_bind;
    @BindView(R.id.rl_modify)
    RelativeLayout rl_modify;
    @BindView(R.id.rl_logOff)
    RelativeLayout rl_logOff;
    @Override
    public int getContentViewId() {
        return R.layout.activity_account_safety;
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.rl_bind, R.id.rl_modify,R.id.rl_logOff})
    void OnClick(View v){
        switch (v.getId()){
            case R.id.rl_bind:
                startActivity(new Intent(getContext(), SafetyActivity.class));
                break;
            case R.id.rl_modify:
                startActivity(new Intent(getContext(), PhoneChangePassWordActivity.class));
                break;
            case R.id.rl_logOff:
                PromitDialog promitDialog = new PromitDialog(getContext());
                // The dialog closes itself on a button tap; only the right button is wired, and it
                // sends the log-off request.
                promitDialog.showDialog(getResourceString(R.string.log_off), getResourceString(R.string.cancel), getResourceString(R.string.promit_sure)).setTxtLeft().setTitleContent("注销账号").setIsAutomaticDismiss(true);
                promitDialog.setRightBtnListner(new PromitDialog.RightBtnListner() {
                    @Override
                    public void rightBtnListener() {
                        logOff();
                    }
                });
                break;
        }
    }

    public void logOff(){
        // Sent with no parameters; id 101 sends the reply to the log-off branch.
        HashMap paramsGetOut =new HashMap();
        XTOkHttpUtils.XTOKHttpUtils(paramsGetOut, 101, 3, "/user", this);
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initEvent() {

    }

    /**
     * Network failures are ignored, so the user stays here with no message.
     */
    @Override
    public void onError(Call call, int backCode, Exception e, int id) {

    }

    @Override
    public void onResponse(BaseMode response, int id) {
        // Empty backdata returns here even with code 200, so the server must send data for the
        // local log-off to run.
        if (response==null||TextUtils.isEmpty(response.getBackdata())){
            return;
        }
        switch (id){
            case 101:
                if (response.getBackcode().equals("200"))
                    exitApp();
                break;
        }
    }
    private void exitApp(){
        //            初始化用戶token
        SharedPreferencesUtil.getInstance().saveStringData("UserToken", "");
        Intent loginStartIntent = new Intent(BaseApplication.getContext(), LoginStartActivity.class);
        // The login screen is started from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK because it is not an activity.
        loginStartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getContext().startActivity(loginStartIntent);
        // The logout handler is optional and is called only when one has been registered.
        if (BaseApplication.getInstance().getLoginOutGoHome()!=null)
        BaseApplication.getInstance().getLoginOutGoHome().loginOut();
        finish();
    }
}
