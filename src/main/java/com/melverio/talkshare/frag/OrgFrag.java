/*
 * Collects a company name, contact person and phone number and posts them to "/Business", and
 * offers a confirm dialog that dials the number shown on screen. onClick validates the phone
 * first, submitPerson then requires all three fields and starts an HttpGetUtils POST whose reply
 * reaches handler with what 64. A success toast appears only for backcode "1001"; other replies
 * show nothing.
 */
package com.melverio.talkshare.frag;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.RegularUtils;
import com.melverio.talkshare.view.ProDialog;
import com.melverio.talkshare.view.PromptDialog;

import java.util.HashMap;

/**
 * 功能描述：企业信息提交界面
 */
public class OrgFrag extends Fragment implements View.OnClickListener {
    private EditText org_Edtv;
    private EditText org_Contact_Edtv;
    private EditText org_Phone_Edtv;
    private Button org_Submit_Btn;
    private LinearLayout org_Llyt;
    private TextView org_Phone_Tv;
    /**
     * Sent as the type field of each submission; nothing in this class changes it from 1.
     */
    private int type = 1;
    private View orgView;
    private ProDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        orgView = inflater.inflate(R.layout.fragment_org, container, false);
        initView(orgView);
        initListener();
        return orgView;
    }

    public void initView(View view) {
        org_Edtv = (EditText) view.findViewById(R.id.org_edtv);
        org_Contact_Edtv = (EditText) view.findViewById(R.id.org_contact_edtv);
        org_Phone_Edtv = (EditText) view.findViewById(R.id.org_phone_edtv);
        org_Submit_Btn = (Button) view.findViewById(R.id.org_submit_btn);
        org_Llyt = (LinearLayout) view.findViewById(R.id.org_llyt);
        org_Phone_Tv = (TextView) view.findViewById(R.id.org_phone_tv);
    }

    /**
     * Must run after initView, which binds the two views registered here.
     */
    public void initListener() {
        org_Submit_Btn.setOnClickListener(this);
        org_Llyt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.org_submit_btn:
                String pro = org_Edtv.getText().toString();
                String contact = org_Contact_Edtv.getText().toString();
                String phone = org_Phone_Edtv.getText().toString();
                // Checks run in order: an empty phone shows input_phone_pro, then a number failing
                // isMobile shows strg_right_phone; only after both pass are name and contact
                // checked in submitPerson.
                if (TextUtils.isEmpty(phone)) {
                    DialogUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.input_phone_pro));
                    return;
                }
                if (!RegularUtils.isMobile(phone)) {
                    DialogUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.strg_right_phone));
                    return;
                }
                submitPerson(type, pro, contact, phone);
                break;
            // Tapping the phone row opens the dial confirmation.
            case R.id.org_llyt:
                showPromitDialog();
                break;
        }
    }

    /**
     * After confirmation this places a call to the number shown in org_Phone_Tv. ACTION_CALL dials
     * directly and needs CALL_PHONE; without that grant, confirm requests CALL_PHONE and the dialog
     * stays open.
     */
    public void showPromitDialog() {
        final PromptDialog dialog = new PromptDialog(getActivity());
        // The number is read from org_Phone_Tv when the dialog opens and again when confirm is
        // tapped.
        dialog.showDialog("确定要拨打" + org_Phone_Tv.getText().toString() + "吗?", "取消", "确定");
        dialog.setCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + org_Phone_Tv.getText().toString()));
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    getActivity().startActivity(intentPhone);
                    dialog.dismiss();
                    return;
                }
                // Request code 1; the dialog stays open, so once granted, tapping confirm again
                // places the call.
                OrgFrag.this.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        });
    }

    /**
     * Each reply is cast to BaseMode before what is checked; only what 64, the code submitPerson
     * passes, is handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BaseMode baseMode = (BaseMode) msg.obj;
            switch (msg.what) {
                case 64:
                    if (baseMode.getBackcode().equals("1001")) {
                        ToastUtil.setToast(getActivity(), "提交成功");
                    }
                    break;
            }
        }
    };

    /**
     * 提交企业信息
     *
     * @param type
     * @param companyName
     * @param contactPerson
     * @param tel
     */
    public void submitPerson(int type, String companyName, String contactPerson, String tel) {
        // Any empty field shows the same strg_person_info toast and sends nothing; from onClick an
        // empty phone is already rejected, so only name or contact can fail here.
        if (!TextUtils.isEmpty(companyName)) {
            if (!TextUtils.isEmpty(contactPerson)) {
                if (!TextUtils.isEmpty(tel)) {
                    // Keys type, name, person and phone form the POST body handed to HttpGetUtils.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", type);
                    map.put("name", companyName);
                    map.put("person", contactPerson);
                    map.put("phone", tel);
                    new HttpGetUtils("/Business", map, handler, "POST", 64).start();
                } else {
                    DialogUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.strg_person_info));
                }
            } else {
                DialogUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.strg_person_info));
            }
        } else {
            DialogUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.strg_person_info));
        }
    }
}
