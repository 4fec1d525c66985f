/*
 * Shows the profile of a user who sent a friend request, with buttons to accept or refuse.
 * onCreate reads a serialized MemberModel from the "friend" extra. initView finds the views and
 * wires the listeners, then initData fills them from that model. Accepting or refusing sends a PUT
 * keyed by the requester's mid, and on backcode "1001" handler shows a toast and sets result 1 or
 * 2. The page stays open, so the caller receives the result when the user leaves.
 */
package com.melverio.talkshare.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.BaseThemeActy;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.MemberModel;
import com.melverio.talkshare.otherusercenter.OtherCenterAty;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.util.HashMap;

/**
 * 新的朋友个人主页
 */

public class PersonalHomeDetialActivity extends BaseThemeActy {

    private ImageView imag_head;
    private TextView tv_uName;
    private TextView tv_personalSignture;
    private TextView tv_verifyMessage;
    private TextView tv_area;
    private MemberModel friend;
    private Button btn_addFriend;
    private Button btn_refuse;
    private final int AGREE_USER_FLAG = 1;
    private final int REFUSE_USER_FLAG = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_home_detial);
        // Every later method reads friend, so the caller must supply this extra.
        friend = (MemberModel) getIntent().getSerializableExtra("friend");
        initView();
        initData();
    }

    private void initData() {
        Picasso.with(this).load(friend.getHead()).into(imag_head);
        // A remark name set for this user takes the place of their user name.
        tv_uName.setText(TextUtils.isEmpty(friend.getRemarks()) ? friend.getUname():friend.getRemarks());
        // When the user has no signature, a fixed string resource is shown instead.
        tv_personalSignture.setText(TextUtils.isEmpty(friend.getSignature()) ? (getString(R.string.strg_gay)):friend.getSignature());
        tv_area.setText(friend.getCity_name());
        tv_verifyMessage.setText(friend.getContent());
    }

    private void initView() {
        imag_head = (ImageView) findViewById(R.id.imag_head);
        tv_uName = (TextView) findViewById(R.id.tv_uName);
        tv_personalSignture = (TextView) findViewById(R.id.tv_personalSignture);
        tv_verifyMessage = (TextView) findViewById(R.id.tv_verifyMessage);
        tv_area = (TextView) findViewById(R.id.tv_area);
        btn_addFriend = (Button) findViewById(R.id.btn_addFriend);
        btn_refuse = (Button) findViewById(R.id.btn_refuse);
        // Listeners are set here, so the buttons act only after initView has found them.
        initListener();
    }

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imag_head:
                    Intent intentOther = new Intent(PersonalHomeDetialActivity.this,OtherCenterAty.class);
                    // The "mid" extra is left out when the profile is the logged-in user's own, so
                    // the profile page opens without it.
                    if(!friend.getMid().equals(SharedPreferencesUtil.getMid(BaseApplication.getContext())))
                        intentOther.putExtra("mid",friend.getMid());
                    startActivity(intentOther);
                    break;
                case R.id.btn_addFriend:
                    agreeUser();
                    break;
                case R.id.btn_refuse:
                    refruseUser();
                    break;
            }
        }
    };

    private void initListener() {
        btn_refuse.setOnClickListener(onClick);
        btn_addFriend.setOnClickListener(onClick);
        imag_head.setOnClickListener(onClick);
    }

    /**
     * 同意好友申请
     */
    private void agreeUser() {
        HashMap<String, Object> map = new HashMap<>();
        // y_mid is the mid of the user who sent the request, taken from friend.
        map.put("y_mid", friend.getMid());
        new HttpGetUtils("/ChatUser/agreeUser", map, handler, "PUT", AGREE_USER_FLAG).start();
    }

    /**
     * 拒绝好友申请
     */
    private void refruseUser() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("y_mid", friend.getMid());
        new HttpGetUtils("/ChatUser/refuseUser", map, handler, "PUT", REFUSE_USER_FLAG).start();
    }
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseMode base = (BaseMode) msg.obj;
            // The result intent carries no extras; the caller can tell the outcome only from the
            // result code.
            Intent intent = new Intent();
            switch (msg.what){
                case AGREE_USER_FLAG:
                    //同意
                    if (base.getBackcode().equals("1001")) {
                        ToastUtil.setToast(PersonalHomeDetialActivity.this, "已加为好友");
                        // Sets result 1 without finishing, so the user stays on the page.
                        setResult(1,intent);
                    }
                    break;
                case REFUSE_USER_FLAG:
                    //拒绝
                    if (base.getBackcode().equals("1001")) {
                        ToastUtil.setToast(PersonalHomeDetialActivity.this, "已拒绝");
                        // Result 2 marks a refusal; as with accepting, the page stays open.
                        setResult(2,intent);
                    }
                    break;
            }
        }
    };
}
