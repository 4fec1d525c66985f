/*
 * Edits one text value, chosen by the int "Type" extra: a group's name, card or description, a
 * friend remark, a friend-request message or the user's signature. onCreate reads the extras and
 * fills the field, then initTypeView sets the title, hint, single-line mode and length filter for
 * that type. The title bar's right button runs onClick, which checks the trimmed text against the
 * type's limit and calls commit to start one PUT request. The request's what-code routes the reply
 * through handler, which on a "1001" backcode shows a toast and either hands the text back through
 * setResult or just finishes.
 */
package com.melverio.talkshare.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.BaseThemeActy;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.PxUtils;
import com.melverio.talkshare.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;

/**-----------------------------------------------------------------***
 * 修改群名称简介等
 *++++++++++++++群名称，群简介，备注++++++++++
 *
 ***---------------------------------------------------------------------*/
public class ModifyOthersActivity extends BaseThemeActy {

    /**
     * Set in onCreate and used as the toast context in onClick.
     */
    private Context mContext;

    private TitleLayout titleLayout;


    private EditText editText;


    /**
     * Holds the "Content" extra; getStringExtra returns null when the extra is absent, which the
     * isEmpty check in onCreate tolerates.
     */
    private String content = "";

    /**
     * Stays -1 when no "Type" extra is given; a value matching no ConstantDescUtils case makes
     * commit do nothing.
     */
    private int type = -1;

    /**
     * Target id, sent as cloud_id by the group calls and as y_mid by the remark and friend calls;
     * setSignature does not send it.
     */
    private String id;

    /**
     * Read only for remarks and echoed back by setResult so the caller can tell which row changed.
     */
    private int position = -1;


     /*操作类型*/

    private final int MODIFY_GROUNP_NAME_FLAG=0;
    /**
     * These what-codes share the handler's switch with ConstantDescUtils.MODIFY_FRIEND and
     * MODIFY_SIGNATURE, so all six case labels are distinct values or the switch would not
     * compile.
     */
    private final int MODIFY_GROUNP_CARD_FLAG=1;
    private final int MODIFY_REMAKES_FLAG=2;
    private final int MODIFY_GROUNP_INTRODUCE_FLAG=3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_others);
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            // Passing the field as the default keeps -1 when the extra is missing.
            type = intent.getIntExtra("Type", type);
            content = intent.getStringExtra("Content");
            if (type==ConstantDescUtils.MODIFY_REMAKES) {
                position=intent.getIntExtra("position",-1);
            }
            id=intent.getStringExtra("Id");
        }

        initView();
        titleLayout.setLeftText("取消");
        // The text is set before initTypeView installs the length filter, so preset text longer
        // than the limit is kept; the length checks in onClick catch it on submit.
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
        }

        initTypeView();
    }

    private void initView() {
        editText = (EditText) findViewById(R.id.editText);
        titleLayout = (TitleLayout) findViewById(R.id.titleLayout);

        titleLayout.setRightTextListener(onClick);
    }

    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Shadows the content field; only this trimmed copy is checked, and each request
            // method re-reads the field itself.
            String content = editText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.setToast(mContext, "提交的内容不能为空");
                return;
            } else {
                // Example: a 16-character group name fails the 15 limit of the last branch, while
                // the same text as a group description passes the 100 limit.
                int textLength = content.length() ;
                if (type == ConstantDescUtils.MODIFY_GROUNP_INTRODUCE) {
                    if (textLength > 100) {

                        ToastUtil.setToast(mContext, "最多输入100个字");
                        return;
                    }
                } else if (ConstantDescUtils.MODIFY_FRIEND == type) {
                    if (textLength>30) {
                        ToastUtil.setToast(mContext, "最多输入30个字");
                        return;
                    }
                } else {
                    // Covers name, card, remarks, signature and any unknown type.
                    if (textLength > 15) {
                        ToastUtil.setToast(mContext, getString(R.string.msg_limit));
                        return;
                    }
                }
                commit();
            }
        }
    };

    private void commit() {
        // Each case starts exactly one request; its last HttpGetUtils argument becomes the
        // msg.what the handler switches on.
        switch (type) {
            //群名片
            case ConstantDescUtils.MODIFY_GROUNP_CARD:
                setGroupCard();
                break;
            //群描述
            case ConstantDescUtils.MODIFY_GROUNP_INTRODUCE:
              setGroupDesc();
                break;
            //备注
            case ConstantDescUtils.MODIFY_REMAKES:
                modifyRemakes();

                break;
            //群名称
            case ConstantDescUtils.MODIFY_GROUNP_NAME:
                setGroupName();
                break;
            //好友验证
            case ConstantDescUtils.MODIFY_FRIEND:
                applyAddFriend();
                break;
            //签名
            case ConstantDescUtils.MODIFY_SIGNATURE:
                setSignature();
                break;
            default:
                break;
        }
    }

    /**
     * 设置群名片
     */
    private void setGroupCard(){
        // Group requests send the trimmed text under a different parameter name per endpoint:
        // name_card, name or g_desc.
        Map<String,Object> params=new HashMap<String,Object>();
        params.put("cloud_id",id);
        params.put("name_card",editText.getText().toString().trim());
        new HttpGetUtils("/ChatGroup/setCard", params, handler,"PUT",MODIFY_GROUNP_CARD_FLAG).start();
    }

    /**
     *群名称
     */
    private void setGroupName(){
        Map<String,Object> params=new HashMap<String,Object>();
        params.put("cloud_id",id);
        params.put("name",editText.getText().toString().trim());
        new HttpGetUtils("/ChatGroup/setName", params, handler,"PUT",MODIFY_GROUNP_NAME_FLAG).start();
    }

    /**
     * 群简介
     */
    private void setGroupDesc(){
        Map<String,Object> params=new HashMap<String,Object>();
        params.put("cloud_id",id);
        params.put("g_desc",editText.getText().toString().trim());
        new HttpGetUtils("/ChatGroup/setDesc", params, handler,"PUT",MODIFY_GROUNP_INTRODUCE_FLAG).start();
    }

    /*
    修改备注
     */
    private void modifyRemakes() {
        // Sends the text untrimmed, unlike the three group calls.
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("y_mid",id);
        hashMap.put("remarks", editText.getText().toString());
        new HttpGetUtils("/ChatUser/setRemarks",hashMap,handler,"PUT",MODIFY_REMAKES_FLAG).start();
    }
    /**
     * 添加好友
     */
    private void applyAddFriend() {
        // The progress dialog is shown only for the friend and signature calls; their handler
        // cases dismiss it.
        if (progressDialog!=null){
            progressDialog.show();
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("y_mid", id);
        hashMap.put("content", editText.getText().toString());
        new HttpGetUtils("/ChatUser/inviteUser", hashMap,handler,"PUT", ConstantDescUtils.MODIFY_FRIEND).start();
    }
    /*
设置签名
 */
    private void setSignature() {
        if (progressDialog!=null){
            progressDialog.show();
        }
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("signature", editText.getText().toString());
        new HttpGetUtils("/User/setInfo",hashMap,handler,"PUT",ConstantDescUtils.MODIFY_SIGNATURE).start();
    }
    /**
     * Returns the trimmed text as extra "value", plus "position" for remarks, then closes the
     * screen.
     */
    private void setResult() {
        Intent intent2 = new Intent();
        intent2.putExtra("value", editText.getText().toString().trim());
        if (type==ConstantDescUtils.MODIFY_REMAKES) {
           intent2.putExtra("position",position);
        }

        // The result code passed is RESULT_CANCELED, so a caller must read the extras rather than
        // wait for RESULT_OK.
        setResult(RESULT_CANCELED, intent2);
        finish();
    }

    private void initTypeView() {
        // Used as a character count for the LengthFilter below: 15 by default, 100 for a
        // description, 30 for a friend message.
        int maxEms=15;
        titleLayout.setRightText("提交");
        editText.setHint(getString(R.string.msg_limit));
        if (ConstantDescUtils.MODIFY_GROUNP_NAME == type) {
            titleLayout.setTitle("群名称");
            editText.setSingleLine();
        } else if (ConstantDescUtils.MODIFY_GROUNP_CARD == type) {
            titleLayout.setTitle("群名片");
            editText.setSingleLine();
            editText.setHint(getString(R.string.msg_group_card_hint));
        }  else if (ConstantDescUtils.MODIFY_REMAKES == type) {
            titleLayout.setTitle("修改备注");
            editText.setSingleLine();
        } else if (ConstantDescUtils.MODIFY_GROUNP_INTRODUCE == type) {
            titleLayout.setTitle("群介绍");
            maxEms=100;
            editText.setHint(getString(R.string.msg_group_introduce_hint));
            // The cast requires the field's parent to be a LinearLayout; the description is the
            // only type left multi-line, given a 240dp height.
            LinearLayout.LayoutParams param=(LinearLayout.LayoutParams)editText.getLayoutParams();
            param.topMargin= PxUtils.dpToPx(10,this);
            param.height=PxUtils.dpToPx(240,this);

        } else if (ConstantDescUtils.MODIFY_FRIEND == type) {
            titleLayout.setTitle("好友验证");
            maxEms=30;
            editText.setSingleLine();
            // The extra label is shown only for the friend-request type.
            findViewById(R.id.editTextTag).setVisibility(View.VISIBLE);
            titleLayout.setRightText("发送");
        }else if(ConstantDescUtils.MODIFY_SIGNATURE ==type){
            titleLayout.setTitle("设置签名");
            editText.setSingleLine();
            titleLayout.setRightText("提交");
        }

        // Caps typing at maxEms characters; pasted or typed input beyond that is cut off by the
        // filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxEms)});
    }

    /*网络请求*/
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each what-code here expects msg.obj to be a BaseMode.
            BaseMode base = (BaseMode) msg.obj;
            switch (msg.what) {
                case MODIFY_REMAKES_FLAG:
                    // Any other backcode is ignored with no toast, leaving the screen open so the
                    // user can submit again.
                    if (base.getBackcode().equals("1001")) {
                        ToastUtil.setToast(ModifyOthersActivity.this,"修改成功");
                        setResult();
                    }
                    break;

                case MODIFY_GROUNP_CARD_FLAG:
                case MODIFY_GROUNP_NAME_FLAG:
                case MODIFY_GROUNP_INTRODUCE_FLAG:
                    if(base.getBackcode().equals("1001")){
                        ToastUtil.setToast(ModifyOthersActivity.this,"修改成功");
                        setResult();
                    }
                    break;
                    //提交申请成功
                case ConstantDescUtils.MODIFY_FRIEND:
                    // Pairs with the show in applyAddFriend.
                    progressDialog.dismiss();
                  if ("1001".equals(base.getBackcode())) {
                      ToastUtil.setToast(ModifyOthersActivity.this, "申请成功");
                      // Finishes without setting a result, unlike the remark and group cases.
                      finish();
                  }else{
                      ToastUtil.setToast(ModifyOthersActivity.this, "申请失败，请稍候重试！");
                  }
                    break;
                case ConstantDescUtils.MODIFY_SIGNATURE:
                    progressDialog.dismiss();
                    if ("1001".equals(base.getBackcode())) {
                        ToastUtil.setToast(ModifyOthersActivity.this, "设置成功");
                        finish();
                    }else{
                        ToastUtil.setToast(ModifyOthersActivity.this, "设置失败，请稍候重试！");
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
