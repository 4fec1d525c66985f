/*
 * Gives the owner two actions for the group id passed in the intent. One dissolves the group after
 * a confirmation dialog; the other opens GroupMembersActivity to transfer ownership (type 2, role
 * "owner") and closes this screen. The activity registers with TeamUtil so that a successful
 * dissolve can close it along with the other registered screens. It then asks FinishUtil's
 * listener, if one is set, to close the team session. onResponse does not check the request id, so
 * any "200" reply is handled as a dissolve.
 */
package com.melverio.talkshare.message.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.session.util.FinifhListener;
import com.netease.nim.uikit.session.util.FinishUtil;
import com.netease.nim.uikit.session.util.TeamUtil;
import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.promitdialog.PromitDialog;

import java.util.HashMap;

import okhttp3.Call;

//群管理

public class GroupManageActivity extends BaseActivity implements XTOkHttpUtils.ResponseCallback {

    @BindView(R.id.btn_destory)
    TextView btn_destory;
    @BindView(R.id.btn_transfer)
    TextView btn_transfer;

    private String groupId;
    private String groupName;

    @Override
    public int getContentViewId() {
        return R.layout.activity_group_manager;
    }

    @OnClick({R.id.btn_destory, R.id.btn_transfer})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_destory:
                exitGroup();
                break;
            case R.id.btn_transfer:
                startActivity(new Intent(getContext(), GroupMembersActivity.class).putExtra("groupId", groupId).putExtra("type", 2).putExtra("role", "owner"));
                // Closes this screen as soon as the member screen starts, so it is not left behind
                // it.
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        // Registering here is what lets removeAllActivity close this screen after a dissolve.
        TeamUtil.getInstance().addActivity(this);
        groupId = getIntent().getStringExtra("groupId");
        // The group name is used only in the confirmation text.
        groupName = getIntentString("groupName");
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initEvent() {

    }

    //退群
    private void requestGroupOut() {
        HashMap<String, String> params = new HashMap<>();
        params.put("tid", groupId);
        XTOkHttpUtils.XTOKHttpUtils(params, 1041, 1, "/im/group/out", this);
    }

    //解散群
    private void exitGroup() {
        String content;
        PromitDialog dialog = new PromitDialog(getContext());
        content = "你确定要解散" + this.groupName + "群？";
        dialog.showDialog(content, "取消", "确定");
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
                // The dissolve request is sent only from the confirm button, after the dialog
                // closes; cancel just closes it.
                requestDestoryGroup();
            }
        });
    }

    //解散群
    private void requestDestoryGroup() {
        HashMap<String, String> params = new HashMap<>();
        params.put("tid", groupId);
        XTOkHttpUtils.XTOKHttpUtils(params, 1041, 3, "/im/group", this);
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        if (baseMode != null && baseMode.getBackcode().equals("200")) {
            //解散群成功
            ToastUtil.show("您已解散该群");
            TeamUtil.getInstance().removeAllActivity();
            FinifhListener finifhListener = FinishUtil.getInstance().getFinifhListener();
            // The listener may be unset, and in that case only the registered activities are
            // closed.
            if (finifhListener != null)
                finifhListener.finishTeam();
        }
    }
}
