/*
 * Single shared object that fetches a chat user's name and avatar from the server and puts them
 * into RongIM's user info cache. startEngine records the id and sends a background GET. When the
 * reply arrives, QueryHander builds a UserInfo from it, stores it as userInfo and refreshes
 * RongIM's cache, so chat screens pick up the new data. A later startEngine call for the same id
 * can return that stored value directly.
 */
package com.melverio.talkshare.message;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.RongUserInfo;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/*
* 自定义类 查询用户信息并刷新融云缓存
* */

public class UserInfoEngine  {

    private UserInfoListener mListener;
    /**
     * Static and set only by the constructor, so it holds the context passed on the first
     * getInstance call.
     */
    private static Context context;
    private static UserInfoEngine instance;
    private UserInfo userInfo;
    private String userid;

    /**
     * Creates the instance on the first call; later calls return it and ignore their context
     * argument.
     */
    public static UserInfoEngine getInstance(Context context) {
        if (instance == null) instance = new UserInfoEngine(context);
        return instance;
    }

    private UserInfoEngine(Context context) {
        UserInfoEngine.context = context;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }


    /**
     * The lookup replies asynchronously, so this returns what an earlier reply stored for this
     * same user, or null. The id "rong" sends no request and returns null.
     */
    public UserInfo startEngine(String userid) {
        UserInfo info = null;
        setUserid(userid);
        if (!userid.equals("rong")) {
            // The reply goes to QueryHander with GET_USER_INFO_FLAG, and the stored userInfo
            // changes only when that reply is handled.
            new HttpGetUtils("/Rongcloud/getUserInfo?y_mid=" + userid, null, QueryHander, "GET", ConstantDescUtils.GET_USER_INFO_FLAG).start();
            // The id check keeps data cached for another user from being returned. For example, if
            // an earlier reply stored user "42", startEngine("42") returns it while a fresh
            // request runs, but startEngine("43") returns null.
            if (getUserInfo() != null && userid.equals(getUserInfo().getUserId())) {
                info =getUserInfo();
            }
        }
        return info;
    }
    public void setListener(UserInfoListener listener){
        mListener = listener;
    }
    public interface UserInfoListener {
         void onResult(UserInfo userInfo);
    }

    /**
     * 查询朋友信息
     */
    Handler QueryHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseMode baseMode = (BaseMode) msg.obj;
            // Only backcode "1001" updates the cache; other replies leave userInfo as it was.
            if (baseMode.getBackcode().equals("1001")) {
                RongUserInfo userInfoModle = GsonUtil.json2bean(baseMode.getBackdata(), RongUserInfo.class);
                if (userInfoModle != null) {
                     // The avatar Uri stays null when the reply has no head URL.
                     Uri uri = null;
                    if (!TextUtils.isEmpty(userInfoModle.getHead())) {
                          uri = Uri.parse(userInfoModle.getHead());
                    }
                    userInfo = new UserInfo(userInfoModle.getMid(), userInfoModle.getUname(), uri);

                    if(userInfo != null){
                        // Refreshing RongIM's cache makes conversation screens show the new name
                        // and avatar for this user id.
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        LogUtils.e("conversationUserInfoEngine","baseMode");
                    }
                }
            }
        }
    };
}
