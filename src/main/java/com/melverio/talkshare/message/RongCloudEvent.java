package com.melverio.talkshare.message;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * 融云事件：应用启动时初始化一次
 */
public class RongCloudEvent {

    private static volatile RongCloudEvent mRongCloudInstance;

    private Context mContext;

    /** Chat and group screens that are closed together when one leaves or dissolves a group. */
    private List<Activity> activityList = new ArrayList<>();

    private RongCloudEvent(Context context) {
        mContext = context;
    }

    public static void init(Context context) {
        if (mRongCloudInstance == null) {
            synchronized (RongCloudEvent.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudEvent(context);
                }
            }
        }
    }

    public static RongCloudEvent getInstance() {
        return mRongCloudInstance;
    }

    public List<Activity> getActivityList() {
        return activityList;
    }

    public void removeAllActivity() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    /**
     * 连接成功后设置群组、群成员的信息提供者（用户信息由登录时设置）：未缓存的信息交给各自的 Engine 去服务器查询，
     * 查到后刷新融云缓存
     */
    public void setOtherProvider() {
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                return UserInfoEngine.getInstance(mContext).startEngine(userId);
            }
        }, true);
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupId) {
                return GroupInfoEngine.getInstance(mContext).startEngine(groupId);
            }
        }, true);
        RongIM.setGroupUserInfoProvider(new RongIM.GroupUserInfoProvider() {
            @Override
            public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
                return GroupUserInfoEngine.getInstance(mContext).startEngine(groupId, userId);
            }
        }, true);
    }
}
