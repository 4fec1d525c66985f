/*
 * Collects a business-cooperation request in one of two modes, personal or enterprise, chosen with
 * two radio buttons. Switching mode clears all three inputs, flips isPrivate and swaps the name
 * label and the underline. Submitting first checks that name, contact and phone are all non-empty,
 * then sends one of two requests whose ids, 1044 or 1045, come back as the id in onResponse. A
 * reply with non-empty data and back code "200" closes the screen; a reply with any other code
 * shows a failure toast, and a null or empty reply does nothing.
 */
package com.melverio.talkshare.setting.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 商务合作
 */
public class BusinessActivity extends BaseActivity implements XTOkHttpUtils.ResponseCallback {

    @BindView(R.id.rb_personal)
    RadioButton rb_personal;
    @BindView(R.id.rb_enterprise)
    RadioButton rb_enterprise;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_contact)
    EditText et_contact;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.btn_commit)
    TextView btn_commit;
    @BindView(R.id.co_line)
    TextView co_line;
    @BindView(R.id.person_line)
    TextView person_line;
    /**
     * Picks which request is sent and which name warning is shown; it starts true to match the
     * personal button checked in initView.
     */
    private boolean isPrivate=true;
    @Override
    public int getContentViewId() {
        return R.layout.activity_business;
    }

    @Override
    public void initView() {
        // Puts the screen in personal mode before any tap, so the label, the hidden enterprise
        // line and the checked button agree with the initial isPrivate.
        tv_name.setText(getResourceString(R.string.business_project));
        co_line.setVisibility(View.INVISIBLE);
        rb_personal.setChecked(true);
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initEvent() {

    }
    @OnClick({R.id.rb_enterprise,R.id.rb_personal,R.id.btn_commit})
    void Onclick(View view){
        switch (view.getId()){
            case R.id.rb_personal:
                // Clearing before switching keeps text typed in one mode from being sent as the
                // other mode's fields.
                clearData();
                isPrivate=true;
                tv_name.setText(getResourceString(R.string.business_project));
                co_line.setVisibility(View.INVISIBLE);
                person_line.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_enterprise:
                clearData();
                isPrivate=false;
                tv_name.setText(getResourceString(R.string.business_en_name));
                person_line.setVisibility(View.INVISIBLE);
                co_line.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_commit:
                // Nothing is sent until all three fields are filled; otherwise isUnEmpty has
                // already shown a warning.
                if(isUnEmpty()){
                    if(isPrivate){
                        requestPerson();
                    }else {
                        requestEn();
                    }
                }

                break;
        }
    }

    /**
     * Checks the fields in the fixed order name, contact, phone and stops at the first empty one,
     * so at most one toast shows per tap. Example: name "A", contact empty and phone empty give
     * only the contact warning and false. Text made only of spaces counts as filled, since nothing
     * is trimmed here.
     */
    private boolean isUnEmpty() {
        boolean allFilled=false;
        if(TextUtils.isEmpty(et_name.getText().toString())){
            if(isPrivate){
                ToastUtil.show(getResourceString(R.string.warning_business_project_name));
            }else{
                ToastUtil.show(getResourceString(R.string.warning_business_enterpraise_name));
            }
        }else if(TextUtils.isEmpty(et_contact.getText().toString())){
            ToastUtil.show(getResourceString(R.string.warning_business_contact));
        }else if(TextUtils.isEmpty(et_phone.getText().toString())){
            ToastUtil.show(getResourceString(R.string.warning_business_phone));
        }else{
            allFilled=true;
        }
        return allFilled;
    }

    /**
     * 个人合作
     */
    private void requestPerson() {
        Map<String,String> params=new HashMap<>();
        params.put("concatPerson",et_contact.getText().toString().trim());
        params.put("concatPhone",et_phone.getText().toString().trim());
        // The project name is sent as typed, while contact and phone are trimmed.
        params.put("conperationProject",et_name.getText().toString());
        XTOkHttpUtils.XTOKHttpUtils(params,1044,2,"/business/personal",this);
    }

    /**
     * 企业合作
     */
    private void requestEn() {
        Map<String,String> params=new HashMap<>();
        // In enterprise mode the name field holds the organization name, matching the label set in
        // Onclick.
        params.put("mainOrganization",et_name.getText().toString());
        params.put("concatPerson",et_contact.getText().toString().trim());
        params.put("concatPhone",et_phone.getText().toString().trim());
        XTOkHttpUtils.XTOKHttpUtils(params,1045,2,"/business/organization",this);
    }

    /**
     * 清空输入内容
     */
    private void clearData() {
        et_phone.getText().clear();
        et_contact.getText().clear();
        et_name.getText().clear();
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {

    }

    @Override
    public void onResponse(BaseMode result, int id) {
        // A reply with empty data ends handling silently, before the back code is looked at.
        if(null==result||TextUtils.isEmpty(result.getBackdata())){
            return;
        }
        String backCode = result.getBackcode();
        // Only the exact string "200" counts as success.
        if(!backCode.equals("200")){
            ToastUtil.show("操作失败");
            return;
        }
        // Every id, including 1044, 1045 and any other, ends in finish.
        switch (id){
            case  1044:
                finish();
                break;
            case 1045:
                finish();
                break;
            default:
                finish();
                break;
        }
    }
}
