/*
 * Sets a password for the account. onViewClicked validates the two fields and sends only the first
 * to "/password/platformUser" under request id 9030, and onResponse leaves through
 * BaseApplication's reMoveActivity when the server answers "200". The registerUserHttp view takes
 * the same exit without sending anything.
 */
package com.melverio.talkshare.login.activity;

import android.text.TextUtils;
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
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.HashMap;

import okhttp3.Call;

public class SettingPassWordActivity extends BaseActivity implements XTOkHttpUtils.ResponseCallback {
    @BindView(R.id.settingPassWordTitle)
    TitleLayout settingPassWordTitle;
    @BindView(R.id.registerUserHttp)
    TextView registerUserHttp;
    @BindView(R.id.settingPassWordFirstPassWord)
    EditText settingPassWordFirstPassWord;
    @BindView(R.id.settingPassWordSecondPassWord)
    EditText settingPassWordSecondPassWord;
    @BindView(R.id.settingPassWordBtn)
    Button settingPassWordBtn;

    @Override
    public int getContentViewId() {
        return R.layout.setting_password;
    }

    @Override
    public void initView() {
        settingPassWordTitle.hideLine();
    }

    @Override
    protected void obtainData() {
        // Registers with the application instance, alongside the reMoveActivity calls this screen
        // makes on exit.
        BaseApplication.getInstance().addActivity(this);
    }

    @Override
    protected void initEvent() {

    }

    private void setPassWord() {
        HashMap<String, String> params = new HashMap<>();
        params.put("password", settingPassWordFirstPassWord.getText().toString());
        // Only the first field is sent; its equality with the second was checked before this call.
        XTOkHttpUtils.XTOKHttpUtils(params, 9030, 2, "/password/platformUser", this);
    }

    @OnClick({R.id.settingPassWordBtn, R.id.registerUserHttp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.registerUserHttp:
                // Skips setting a password and takes the same exit as a successful save.
                BaseApplication.getInstance().reMoveActivity();
                break;
            case R.id.settingPassWordBtn:
                // Validation stops at the first failed rule: empty, fewer than 6 characters, then
                // mismatch. For example, "abcdef" and "abcdeg" pass the first two rules and fail
                // the match.
                if (TextUtils.isEmpty(settingPassWordFirstPassWord.getText().toString())) {
                    ToastUtil.show("请输入密码");
                } else if (settingPassWordFirstPassWord.getText().toString().length() < 6) {
                    ToastUtil.show("最少6位密码");
                } else if (!settingPassWordFirstPassWord.getText().toString().equals(settingPassWordSecondPassWord.getText().toString())) {
                    ToastUtil.show("密码不一致");
                } else {
                    setPassWord();
                }
                break;
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        // Every transport error gets the same generic toast, whatever the back code or request id.
        ToastUtil.show("网络错误");
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // A null body fails silently, while a body with a code other than "200" shows the server's
        // message; in both cases the user stays on the screen.
        if (null == baseMode || !"200".equals(baseMode.getBackcode())) {
            if (null != baseMode) {
                ToastUtil.show(baseMode.getBackmsg());
            }
        } else {
            switch (id) {
                case 9030:
                    BaseApplication.getInstance().reMoveActivity();
                    break;
            }

        }
    }
}
