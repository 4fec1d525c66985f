package com.melverio.talkshare.message.nim;

import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.ToastUtil;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Wraps NIM team calls. The SDK outcome is ignored, except in applayJoinGroup, which then notifies
 * the app server.
 */
public class GroupOpration implements XTOkHttpUtils.ResponseCallback {
    /**
     * 拒绝加入群
     *
     * @param groudId
     * @param inviter
     */
    public void refuseVisite(String groudId, String inviter) {
        // Declines the invite with an empty reason. The result is not reported to the caller.
        NIMClient.getService(TeamService.class).declineInvite(groudId, inviter, "")
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }

                    @Override
                    public void onFailed(int i) {
                    }

                    @Override
                    public void onException(Throwable throwable) {
                    }
                });
    }

    /**
     * 拒绝
     *
     * @param groudId
     * @param account
     */
    public void refuse(String groudId, String account) {
        // This reason text is sent to the applicant with the rejection.
        NIMClient.getService(TeamService.class).rejectApply(groudId, account, "您已被拒绝")
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }

                    @Override
                    public void onFailed(int i) {
                    }

                    @Override
                    public void onException(Throwable throwable) {
                    }
                });
    }

    /**
     * 通过申请
     *
     * @param groudId
     * @param account
     */
    public void passAplay(String groudId, String account) {
        NIMClient.getService(TeamService.class).passApply(groudId, account)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }

                    @Override
                    public void onFailed(int i) {
                    }

                    @Override
                    public void onException(Throwable throwable) {
                    }
                });
    }

    /**
     * 申请进入群
     */
    public void applayJoinGroup(final String groupId, final String groupOwerId, final String groupName) {
        // No postscript is attached. An exception produces neither a server notice nor a toast.
        NIMClient.getService(TeamService.class).applyJoinTeam(groupId, null).setCallback(new RequestCallback<Team>() {

            @Override
            public void onSuccess(Team team) {
                // The app server is notified only after the SDK answers, so the toast follows the
                // SDK result.
                applyJoinGroup(groupId,groupOwerId,groupName);
            }

            @Override
            public void onFailed(int code) {
                if (code == 809) { // 809 表示本来就在群里，可以忽略。
                    ToastUtil.show("已在群中");
                }else {
                    // Every failure code other than 809 still posts the join notice to the app
                    // server.
                    applyJoinGroup(groupId,groupOwerId,groupName);
                }
                Log.e("onFailed","onFailed:"+ code);
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }


    /**
     * 申请进入群通知
     *
     * @param groupId
     * @param groupOwerId
     * @param groupName
     */
    private void applyJoinGroup(String groupId,String groupOwerId,String groupName) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("groupOwerId", groupOwerId);
        map.put("groupName", groupName);
        map.put("actions", "intoGroup");
        // Request id 1049 is the value onResponse switches on, so the two must stay in step.
        XTOkHttpUtils.XTOKHttpUtils(map, 1049, 2, "/groupNotice", this);
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
    }

    @Override
    public void onResponse(BaseMode back, int id) {
        // A null or non-200 reply shows the network error toast for any request id.
        if (null != back && "200".equals(back.getBackcode())) {
            switch (id) {
                case 1049:
                    ToastUtil.show("请求已发送");
                    break;
            }
        } else {
            ToastUtil.show("网络错误");
        }

    }
}
