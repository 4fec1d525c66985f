/*
 * Hosts GroupMemberFragment to either pick friends to add to a group or pick a member who becomes
 * the new owner. The type and group id read from the Intent set the title and the fragment
 * arguments. The fragment's selection arrives through commit(), which stores it. In transfer mode
 * commit() opens a confirmation dialog at once. In picking mode the list is sent only when the
 * title's "完成" text is tapped. The add and transfer requests run through HttpGetUtils, and their
 * replies come back to the Handler, keyed by the flag values.
 */
package com.melverio.talkshare.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.BaseActy;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.listener.CommunicationListener;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.MorePraram;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.LogUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.PromptDialog;
import com.melverio.talkshare.view.TitleLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 描述	      显示群成员
 * <p/>
 */
public class GroupMemberActivity extends BaseActy implements CommunicationListener {
    GroupMemberFragment memberFragment;
    private TitleLayout titleLayout;
    private FragmentManager fragManager;
    private FragmentTransaction fragmentTransaction;
    private Context mContext;

    /**
     * 18 is the friend-picking mode, so a missing "type" extra opens the picker whose
     * "完成" button adds members.
     */
    private int type = ConstantDescUtils.MSG_VISITE_GROUP_MEMBERS;
    private List<MorePraram> list;
    /**
     * The three flags are tags for HttpGetUtils and are matched against msg.what in the handler,
     * so they must differ from each other.
     */
    private final int CREATE_DISCUSSION_FLAG = 1;
    private final int ADD_GROUP_MEMBERS_FLAG = 2;
    private final int TRANSFER_GROUP_FLAG = 3;
    /**
     * "-1" marks the absence of a group; initConfig then leaves groupId out of the fragment
     * arguments.
     */
    private String groupId = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        mContext = this;

        Configuration config = new Configuration.Builder()
                .zone(FixedZone.zone0)
                .build();

        Intent intent = getIntent();
        if (intent != null) {
            // Read before init() runs, because both the title and the fragment arguments depend on
            // type.
            type = intent.getIntExtra("type", ConstantDescUtils.MSG_VISITE_GROUP_MEMBERS);
            groupId = intent.getStringExtra("groupId");
            // Covers both a missing extra (null) and an empty string, so later equals calls on
            // groupId do not see null.
            if (TextUtils.isEmpty(groupId))
                groupId = "-1";
        }
        init();
    }

    private void init() {
        initView();
        initConfig();
    }

    private void initConfig() {
        fragManager = getSupportFragmentManager();
        fragmentTransaction = fragManager.beginTransaction();
        //记录是哪个页面启动
        memberFragment = new GroupMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // Only a real id is forwarded, so the fragment can tell group-scoped modes from plain
        // friend picking by the key's presence.
        if (!groupId.equals("-1"))
            bundle.putString("groupId", groupId);
        memberFragment.setArguments(bundle);
        //添加fragment
        fragmentTransaction = fragManager.beginTransaction();
        fragmentTransaction.add(R.id.contentFlyt, memberFragment);
        fragmentTransaction.commit();
    }

    private void initView() {
        titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        if (type == 2) {
            titleLayout.goneRightTxt();
        }
        initTitle();
    }

    private void initTitle() {
        if (type == ConstantDescUtils.MSG_VISITE_GROUP_MEMBERS) {
            titleLayout.setRightText("完成");
            titleLayout.setTitle("选择好友");
        } else if (type == ConstantDescUtils.MSG_MAGAGE_GROUP_MEMBER || type == ConstantDescUtils.MSG_LOOK_GROUP_MEMBER) {
            titleLayout.setTitle("群成员");
        }

        // The listener is set for every type but acts only in friend-picking mode.
        titleLayout.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == ConstantDescUtils.MSG_VISITE_GROUP_MEMBERS) {
                    addGroupMembers();
                }
            }
        });


    }

    @Override
    public void commit(List<MorePraram> list) {
        if (list != null) {
            this.list = list;
        }
        if (type == ConstantDescUtils.MSG_TRANFER_GROUP) {
            trasfersGroup();
        }
    }

    /**
     * 确认是否转让群聊
     */
    private void trasfersGroup() {
        final PromptDialog dialog = new PromptDialog(mContext);
        // The first selected entry is the transfer target, so this needs at least one element in
        // list.
        dialog.showDialog("转让后，" + list.get(0).getUname() + ",将成为群主，您将失去群主身份！", "取消", "确定");

        dialog.setCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                transferGroup();
            }
        });

    }

    /**
     * 添加群成员
     */
    private void addGroupMembers() {
        // Nothing is sent until commit() has supplied a non-empty selection.
        if (list == null || list.size() <= 0)
            return;
        String[] memberIds = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            memberIds[i] = list.get(i).getMid();
        }
        HashMap<String, Object> map = new HashMap<>();
        // The server receives an array of member ids in the same order as the selection.
        map.put("user_list", memberIds);
        map.put("cloud_id", groupId);

        HttpGetUtils httpGetUtils = new HttpGetUtils("/ChatGroup/add", map, handler, "POST", ADD_GROUP_MEMBERS_FLAG);
        httpGetUtils.start();
    }

    /**
     * 转让群聊
     */
    private void transferGroup() {
        String y_mid = list.get(0).getMid();

        // Picking oneself as the new owner returns silently: no request is made and no message is
        // shown.
        if (SharedPreferencesUtil.getMid(getApplicationContext()).equals(y_mid)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("cloud_id", groupId);
        // Ids stored as numbers can arrive as text such as "57.0", which becomes "57" and then the
        // integer 57. Any other non-integer text makes parseInt throw NumberFormatException.
        if (y_mid.endsWith(".0")) {
            y_mid = y_mid.substring(0, y_mid.length() - 2);
        }
        LogUtils.e("http", "y_mid:" + Integer.parseInt(y_mid));
        map.put("y_mid", Integer.parseInt(y_mid));

        HttpGetUtils httpGetUtils = new HttpGetUtils("/ChatGroup/transfer", map, handler, "PUT", TRANSFER_GROUP_FLAG);
        httpGetUtils.start();

    }


    /**
     * Main-thread handler that receives the HttpGetUtils replies; each case casts obj to BaseMode
     * and checks for the backcode "1001".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ADD_GROUP_MEMBERS_FLAG:
                    BaseMode addMode = (BaseMode) msg.obj;
                    if (addMode.getBackcode().equals("1001")) {
                        ToastUtil.setToast(mContext, "邀请已发出");
                        // After a successful add the screen closes; a failed reply keeps it open
                        // with the selection intact.
                        finish();
                    }
                    break;
                case TRANSFER_GROUP_FLAG:
                    BaseMode tranMode = (BaseMode) msg.obj;
                    if (tranMode.getBackcode().equals("1001")) {
                        ToastUtil.setToast(mContext, "转让成功");
                        // After a transfer, removeAllActivity is called on RongCloudEvent's
                        // registered screens, and then this one finishes.
                        RongCloudEvent.getInstance().removeAllActivity();
                        finish();
                    }

                    break;
            }
        }
    };


}
