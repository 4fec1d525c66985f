/*
 * Collects an area code and phone number and opens ReSetPasswordActivity with them as the extras
 * "countryNumber" and "phoneNumber". The code starts at 86 and is replaced by the result of
 * AreaCodeActivity, requested with code 1001.
 */
package com.melverio.talkshare.login.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.R;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

public class CheckPhoneActivity extends BaseActivity {


    @BindView(R.id.checkPhoneTitle)
    TitleLayout checkPhoneTitle;
    @BindView(R.id.checkPhoneAreaNumber)
    TextView checkPhoneAreaNumber;
    @BindView(R.id.checkPhonePhoneNumber)
    EditText checkPhonePhoneNumber;

    /**
     * The code is stored without "+"; the label adds it back when a new code is picked.
     */
    private String areaNumber = "86";

    @Override
    public int getContentViewId() {
        return R.layout.check_phone;
    }

    @Override
    public void initView() {
        checkPhoneTitle.hideLine();
    }

    @Override
    protected void obtainData() {
        BaseApplication.getInstance().addActivity(this);
    }

    @Override
    protected void initEvent() {

    }


    @OnClick({R.id.checkPhoneAreaNumber, R.id.checkPhoneBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkPhoneAreaNumber:
                Intent areaIntent = new Intent(this, AreaCodeActivity.class);
                startActivityForResult(areaIntent, 1001);
                break;
            case R.id.checkPhoneBtn:

                // Only emptiness is checked, and the number is passed on as typed.
                if (TextUtils.isEmpty(checkPhonePhoneNumber.getText().toString())) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                Intent reSetIntent = new Intent(getContext(), ReSetPasswordActivity.class);
                reSetIntent.putExtra("countryNumber", areaNumber);
                reSetIntent.putExtra("phoneNumber", checkPhonePhoneNumber.getText().toString());
                // This screen is not finished, so going back returns here with the entered values.
                startActivity(reSetIntent);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored. Null data, as when the user leaves the picker without
        // choosing, keeps the current code.
        if (data != null && 1001 == requestCode) {
            areaNumber = data.getStringExtra("countryNumber");
            checkPhoneAreaNumber.setText("+" + areaNumber);
        }
    }
}
