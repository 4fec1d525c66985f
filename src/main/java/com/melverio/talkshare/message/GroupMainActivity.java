/*
 * Lets a group owner dissolve the group or hand off ownership. The group id and name come from the
 * launching Intent. The dissolve button asks for confirmation in a PromptDialog, then sends a
 * DELETE request whose reply comes back through the Handler. When the reply succeeds, the screen
 * removes the local RongIM group conversation and calls removeAllActivity on RongCloudEvent. The
 * transfer button opens GroupMemberActivity in transfer mode and closes this screen.
 */
package com.melverio.talkshare.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.BaseActy;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.view.PromptDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述	      群主面板 解散群、转让群主身份
 * <p/>
 */
public class GroupMainActivity extends BaseActy {
    private Button btn_destory;
    private Button btn_transferGroup;
    private String groupName = "";
    private String groupId = "-1";
    /**
     * Passed to HttpGetUtils as the request tag and matched against msg.what in the handler, so
     * the two values must stay equal.
     */
    private final int DESTORY_GROUP_DESC_FLAG = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_main);
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, so the "" and "-1" defaults only
        // survive when there is no Intent at all.
        if (intent != null) {
            groupId = intent.getStringExtra("Id");
            groupName = intent.getStringExtra("groupName");
        }
        initView();
        initListener();
        // Adds this screen to the list held by RongCloudEvent, on which the success path later
        // calls removeAllActivity.
        RongCloudEvent.getInstance().getActivityList().add(this);
    }

    /**
     * 确认是否解散群聊
     */
    private void giveUpGroup() {
        final PromptDialog dialog = new PromptDialog(this);
        dialog.showDialog("你确定要解散" + groupName + "群？", "取消", "确定");

        dialog.setCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Confirming only starts the request; the toast and cleanup wait for the server reply in
        // the handler.
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destoryGroup();
            }
        });

    }

    private void initListener() {
        btn_transferGroup.setOnClickListener(onClick);
        btn_destory.setOnClickListener(onClick);
    }

    /**
     * One listener serves both buttons and dispatches on the clicked view's id.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.btn_destory:
                    giveUpGroup();
                    break;

                case R.id.btn_transferGroup:
                    intent = new Intent(GroupMainActivity.this, GroupMemberActivity.class);
                    intent.putExtra("type", ConstantDescUtils.MSG_TRANFER_GROUP);
                    intent.putExtra("groupId", groupId);
                    startActivity(intent);
                    // Finishing after the transfer screen starts means going back from it does not
                    // return to this panel.
                    finish();
                    break;

            }
        }
    };

    private void initView() {
        btn_destory = (Button) findViewById(R.id.btn_destory);
        btn_transferGroup = (Button) findViewById(R.id.btn_transferGroup);
    }

    /**
     * 删除该群会话
     */
    private void deleteGroupCoverastion() {
        // Drops only the local conversation entry for this group id; it is called after the server
        // confirms the dismissal.
        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId);
    }

    /**
     * 解散群聊
     */
    private void destoryGroup() {
        Map<String, Object> map = new HashMap<>();
        map.put("cloud_id", groupId);

        // Runs asynchronously; the result is posted to the handler with what set to
        // DESTORY_GROUP_DESC_FLAG and a BaseMode in obj.
        HttpGetUtils httpGetUtils = new HttpGetUtils("/ChatGroup/dismiss", map, handler, "DELETE", DESTORY_GROUP_DESC_FLAG);
        httpGetUtils.start();

    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs on the main
     * thread and may touch the UI.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast runs before the switch, so every message sent here is expected to carry a
            // BaseMode.
            BaseMode baseMode = (BaseMode) msg.obj;
            switch (msg.what) {
                case DESTORY_GROUP_DESC_FLAG:
                    // Only a backcode of "1001" triggers cleanup; any other reply leaves the
                    // screen open with no message.
                    if(baseMode.getBackcode().equals("1001")){
                        ToastUtil.setToast(GroupMainActivity.this, groupName + "已解散！");
                        deleteGroupCoverastion();
                        RongCloudEvent.getInstance().removeAllActivity();
                    }
                    break;
            }
        }
    };
}
