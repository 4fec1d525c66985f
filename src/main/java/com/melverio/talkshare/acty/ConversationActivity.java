/*
 * Opens a chat screen from a Uri that names the conversation type in its last path segment and
 * carries title and targetId as query parameters. For a private chat it fetches the other user's
 * profile, and for a group it fetches the member list; it pushes either result into RongIM's user
 * or group-member cache. Both requests answer on the single handler and are told apart by request
 * code. The activity also adds itself to RongCloudEvent's activity list and gives BaseApplication
 * a callback that finishes it. Its header icon opens the home page that fits the conversation
 * type.
 */
package com.melverio.talkshare.acty;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.message.DiscusstionHomeActivity;
import com.melverio.talkshare.message.GroupHomeActivity;
import com.melverio.talkshare.message.GroupInfoEngine;
import com.melverio.talkshare.message.RongCloudEvent;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.MemberModel;
import com.melverio.talkshare.model.RongUserInfo;
import com.melverio.talkshare.otherusercenter.OtherCenterAty;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.TitleLayout;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Locale;

public class ConversationActivity extends BaseThemeActy {
    private String TAG = "uuuuu";
    private TitleLayout layout_title;
    private ImageView img_person;
    private Context mContext;

    private  final static int GROUP_LIST_FLAG = 101;
    private RongUserInfo userInfo;

    private Conversation.ConversationType mConversationType;
    String customerId = "0";
    private String targetId = "0";
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        mContext = this;

        Intent intent = getIntent();
        // Requires intent data; if getData() returns null, this line throws.
        title = intent.getData().getQueryParameter("title");
        targetId = intent.getData().getQueryParameter("targetId");
        // The segment is upper-cased with Locale.US so the enum lookup does not depend on the
        // device locale; for example "group" becomes GROUP, and a segment that names no constant
        // makes valueOf throw.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        // Server id of the Rong user held by BaseApplication, compared with targetId in initView.
        customerId = BaseApplication.getInstance().getRongUserInfo().getServer_id();

        initView();
        // Discussion and other types fetch nothing and keep the layout's icon.
        if (mConversationType == Conversation.ConversationType.PRIVATE) {
            getUserInfo(targetId);
            img_person.setImageResource(R.drawable.icon_into_homepage);
        } else if (mConversationType == Conversation.ConversationType.GROUP) {
            img_person.setImageResource(R.drawable.msg_group_detial);
            // GroupInfoEngine is started for this group before the member list is requested.
            GroupInfoEngine.getInstance(mContext).startEngine(targetId);
            loadGroupList();
        }
        RongCloudEvent.getInstance().getActivityList().add(this);
        BaseApplication.getInstance().setFinishActy(new BaseApplication.FinishActy() {
            @Override
            public void finishActy() {
                finish();
            }
        });
    }

    private void initView() {
        img_person = (ImageView) findViewById(R.id.img_person);
        layout_title = (TitleLayout) findViewById(R.id.layout_title);
        layout_title.setTitle(title);
        layout_title.setImageResource(R.drawable.icon_into_homepage);
        img_person.setOnClickListener(onClickListener);
        // When the conversation target is the current user, the home-page icon is hidden.
        if(customerId.equals(targetId)){
            img_person.setVisibility(View.GONE);

        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Group pages get name and id extras and discussion pages get none; for a private chat
            // the target's mid is passed unless it is the current user's own.
            if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
                intent.setClass(mContext, GroupHomeActivity.class);
                intent.putExtra("groupName",title);
                intent.putExtra("groupId",targetId);
            } else if (mConversationType.equals(Conversation.ConversationType.DISCUSSION)) {
                intent.setClass(mContext, DiscusstionHomeActivity.class);
            } else if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
                intent.setClass(mContext, OtherCenterAty.class);
                if (!targetId.equals(SharedPreferencesUtil.getMid(BaseApplication.getContext()))) {
                    intent.putExtra("mid", targetId);
                }
            }
            startActivity(intent);
        }
    };

    private void loadGroupList() {
        HttpGetUtils httpGetUtils = new HttpGetUtils("/ChatGroup/glist", null, handler, "GET", GROUP_LIST_FLAG);
        httpGetUtils.start();
    }

    private void getUserInfo(String userId) {
        // The request code must match the case in handler.
        HttpGetUtils httpGetUtils = new HttpGetUtils("/Rongcloud/getUserInfo"+"?y_mid="+userId, null, handler, "GET", ConstantDescUtils.GET_USER_INFO_FLAG);
        httpGetUtils.start();
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cast once for every message, before the request code is checked.
            BaseMode baseMode = (BaseMode) msg.obj;
            switch (msg.what) {
                case GROUP_LIST_FLAG:
                    // A backcode other than "1001" or empty data leaves the group-member cache
                    // untouched.
                    if (baseMode.getBackcode().equals("1001") && !TextUtils.isEmpty(baseMode.getBackdata())) {
                        ArrayList<MemberModel> grouplist = GsonUtil.jsonToArrayList(baseMode.getBackdata(), MemberModel.class);
                        refreshGroupUserInfo(grouplist);
                    }
                    break;
                case ConstantDescUtils.GET_USER_INFO_FLAG:
                    // Cleared first so a failed reply cannot reuse a profile from an earlier one.
                    userInfo = null;
                    if (baseMode.getBackcode().equals("1001") && !TextUtils.isEmpty(baseMode.getBackdata())) {
                        userInfo = GsonUtil.json2bean(baseMode.getBackdata(), RongUserInfo.class);
                    }
                    // A profile without a mid is skipped because the cache entry is keyed by it; a
                    // missing head gives a null avatar Uri.
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getMid())) {
                        Uri uri = null;
                        if (!TextUtils.isEmpty(userInfo.getHead())) {
                            uri = Uri.parse(userInfo.getHead());
                        }
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userInfo.getMid(), userInfo.getUname(), uri));
                    }
                    break;
            }

        };
    };
    /**
     * Each member is cached under targetId as the group id, with its remarks as the in-group name.
     */
    private void refreshGroupUserInfo(ArrayList<MemberModel> list) {
        for (MemberModel model : list) {
            RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(targetId, model.getMid(), model.getRemarks()));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Requires a ConversationFragment under R.id.conversation. When its onBackPressed returns
        // true, the press is consumed there and the activity stays open; otherwise the activity
        // finishes directly instead of calling super.
        ConversationFragment fragment = (ConversationFragment)getSupportFragmentManager().findFragmentById(R.id.conversation);
        if(!fragment.onBackPressed()) {
            finish();
        }
    }

}
