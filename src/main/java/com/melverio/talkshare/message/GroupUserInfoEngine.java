/*
 * Keeps one shared engine that asks the server for a user's profile within a group and puts the
 * answer into RongIM's group-user cache. startEngine records the group and user and starts an HTTP
 * GET whose reply goes to a per-request wrapper handler. That wrapper runs QueryHander's logic
 * with groupId set to the requested group. QueryHander turns a successful reply into a
 * GroupUserInfo, keeps it in userInfo and refreshes the cache, so a later startEngine call for the
 * same pair returns that stored value. groupId, userid and userInfo are shared by every caller of
 * the single instance.
 */
package com.melverio.talkshare.message;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.RongUserInfo;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;

/**
 * 查询群组中用户的基本信息，并刷新融云的群用户信息缓存
 */

    public class  GroupUserInfoEngine {

    private static GroupUserInfoEngine instance;
    /**
     * Static and set once by the constructor, so it holds the context of whichever caller first
     * created the instance.
     */
    private static Context context;
    private String userid;
    private String groupId;
    private GroupUserInfo userInfo;

    public static GroupUserInfoEngine getInstance(Context context) {
        // Only the first call constructs the engine; the context passed by later calls is ignored.
        if (null == instance) {
            instance = new GroupUserInfoEngine(context);

        }
        return instance;
    }

    private GroupUserInfoEngine(Context context) {
        GroupUserInfoEngine.context = context;
    }

    public String getUserid() {

        return userid;
    }

    public void setUserid(String userid) {

        this.userid = userid;
    }

    public void setGroupId(String groupId) {

        this.groupId = groupId;
    }

    public GroupUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(GroupUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Returns immediately after starting the request. The result arrives later in QueryHander, so
     * the value returned is what an earlier response stored for this same group and user, or null.
     * userid must be non-null; for "rong" no request is made and null is returned.
     */
    public GroupUserInfo startEngine(String groupId, String userid) {
        setGroupId(groupId);
        setUserid(userid);
        GroupUserInfo userInfo = null;
        {
            if (!userid.equals("rong")) {
                final String gid = groupId;
                // Built on QueryHander's looper, so the reply is handled on the same thread that
                // owns QueryHander.
                Handler handler = new Handler(QueryHander.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // Swaps in the group of this request for the delegated call and restores
                        // the previous one in finally, even if parsing throws.
                        String last = GroupUserInfoEngine.this.groupId;
                        GroupUserInfoEngine.this.groupId = gid;
                        try {
                            QueryHander.handleMessage(msg);
                        } finally {
                            GroupUserInfoEngine.this.groupId = last;
                        }
                    }
                };
                new HttpGetUtils(ConstantDescUtils.GET_GROUP_USER_URL(groupId, userid), null, handler, "GET", 301).start();
                // The earlier cached value is returned only when both its group and its user match
                // this request.
                if (getUserInfo() != null && groupId.equals(getUserInfo().getGroupId()) && userid.equals(getUserInfo().getUserId())) {
                    userInfo = getUserInfo();
                }
            }
        }
        return userInfo;
    }



    /**
     * 查询用户信息接口
     */
    Handler QueryHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only backcode "1001" updates the cache. groupId is the one of the request this
            // reply answers.
            BaseMode baseMode = (BaseMode) msg.obj;
            if (baseMode.getBackcode().equals("1001")) {
                RongUserInfo userInfoModle = GsonUtil.json2bean(baseMode.getBackdata(), RongUserInfo.class);
                if (userInfoModle != null) {
                   // The cached entry takes its group from groupId and its user id and name from
                   // the parsed reply.
                   userInfo = new GroupUserInfo(groupId, userInfoModle.getMid(), userInfoModle.getUname());
                    RongIM.getInstance().refreshGroupUserInfoCache(userInfo);
                }
            }
        }
    };
}
