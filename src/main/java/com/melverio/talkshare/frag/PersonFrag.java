/*
 * Shows a form for a company name, a contact person and a phone number, plus a tappable row that
 * shows a phone number. onCreateView inflates the layout, reads the stored user to set mid, looks
 * up the views, then routes both clicks to onClick. A submit click checks the phone field first.
 * submitPerson then checks the other two fields and posts all three with type to /Business, and
 * the reply comes back to handler under PERSON_FLAG. A click on the phone row opens a confirm
 * dialog, and the call is placed only when CALL_PHONE is already granted.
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
import com.melverio.talkshare.model.UserModel;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.RegularUtils;
import com.melverio.talkshare.utils.UserInfoUtils;
import com.melverio.talkshare.view.ProDialog;
import com.melverio.talkshare.view.PromptDialog;

import java.util.HashMap;

public class PersonFrag extends Fragment implements View.OnClickListener {

    private View personView;
    private EditText pro_Edtv;
    private EditText contact_Edtv;
    private EditText co_Phone_Edtv;
    private Button co_Submit_Btn;
    private UserModel userModel;
    private int mid;
    private LinearLayout call_Phone_Llyt;
    private TextView person_Phone_Tv;
    private ProDialog progressDialog;
    /**
     * Sent as the "type" field of each submission; nothing in this class assigns it, so it stays
     * 1.
     */
    private int type = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        personView = inflater.inflate(R.layout.frag_person,container,false);
        // getUser may return null; mid then keeps its default of 0.
        userModel = UserInfoUtils.getUser(getActivity());
        if(userModel!=null){
            // parseInt throws NumberFormatException when the stored mid is not a plain decimal
            // integer: "12" gives 12, while a blank or non-numeric value throws.
            mid = Integer.parseInt(userModel.getMid());
        }

        // initView must run before initListener, because initListener sets listeners on the views
        // that initView looks up; in the other order both fields are still null.
        initView(personView);
        initListener();

        return personView;
    }

    public void initView(View view){
        pro_Edtv = (EditText)view.findViewById(R.id.pro_edtv);
        contact_Edtv = (EditText)view.findViewById(R.id.contact_edtv);
        co_Phone_Edtv = (EditText)view.findViewById(R.id.co_phone_edtv);
        co_Submit_Btn = (Button)view.findViewById(R.id.co_submit_btn);
        call_Phone_Llyt = (LinearLayout)view.findViewById(R.id.call_phone_llyt);
        person_Phone_Tv = (TextView)view.findViewById(R.id.person_phone_tv);
    }

    public void initListener(){
        co_Submit_Btn.setOnClickListener(this);
        call_Phone_Llyt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.co_submit_btn:
                String pro = pro_Edtv.getText().toString();
                String contact = contact_Edtv.getText().toString();
                String phone = co_Phone_Edtv.getText().toString();
                // The phone is checked here, first for emptiness and then with
                // RegularUtils.isMobile, before submitPerson sees it. On this path submitPerson's
                // own empty check on tel therefore always passes, and company and contact are
                // checked only inside submitPerson.
                if(!TextUtils.isEmpty(phone)){
                    if(RegularUtils.isMobile(phone)){
                        submitPerson(type,pro,contact,phone);
                    }else{
                        DialogUtils.showToast(getActivity(),getActivity().getResources().getString(R.string.strg_right_phone));
                    }
                }else{
                    DialogUtils.showToast(getActivity(),getActivity().getResources().getString(R.string.input_phone_pro));
                }

                break;
            case R.id.call_phone_llyt:
                showPromitDialog();
                break;
        }
    }

    public void showPromitDialog(){
        final PromptDialog dialog = new PromptDialog(getActivity());
        // The prompt and the call intent both read person_Phone_Tv when they run, so the number
        // the user confirms is the number that is dialed.
        dialog.showDialog("确定要拨打"+person_Phone_Tv.getText().toString()+"吗?","取消","确定");

        dialog.setCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL places the call directly instead of opening the dialer, which is why
                // the permission check below is needed.
                Intent intentPhone = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+person_Phone_Tv.getText().toString()));
                // The call starts only if CALL_PHONE is already granted; otherwise CALL_PHONE is
                // requested and the dialog stays open.
                if(ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                    getActivity().startActivity(intentPhone);
                    dialog.dismiss();
                }else{
                    // The permission is only checked when confirm is tapped, so after a grant the
                    // user has to tap confirm again to place the call.
                    PersonFrag.this.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                }
            }
        });


    }

    /**
     * All three values must be non-empty. Any empty one shows the same strg_person_info toast, and
     * no request is sent.
     */
    public void submitPerson(int type, String companyName, String contactPerson, String tel) {
        if(!TextUtils.isEmpty(companyName)) {
            if (!TextUtils.isEmpty(contactPerson)) {
                if (!TextUtils.isEmpty(tel)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", type);
                    map.put("name", companyName);
                    map.put("person", contactPerson);
                    map.put("phone", tel);
                    // Keys sent are type, name, person and phone. The reply reaches handler as a
                    // Message whose what is PERSON_FLAG.
                    new HttpGetUtils("/Business", map, handler, "POST", ConstantDescUtils.PERSON_FLAG).start();
                } else {
                    DialogUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.strg_person_info));
                }
            } else {
                DialogUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.strg_person_info));
            }
        }else {
            DialogUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.strg_person_info));
        }
    }

    /**
     * A Handler built with the no-argument constructor binds to the looper of the thread that
     * creates the fragment, normally the main thread, so handleMessage may show toasts.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseMode mode = (BaseMode)msg.obj;
            switch (msg.what){
                case ConstantDescUtils.PERSON_FLAG:
                    // Only a backcode of "1001" produces the "submitted" toast; any other backcode
                    // shows nothing.
                    if(mode.getBackcode().equals("1001")){
                        ToastUtil.setToast(getActivity(),"提交成功");
                    }
                    break;
            }
        }
    };
}
