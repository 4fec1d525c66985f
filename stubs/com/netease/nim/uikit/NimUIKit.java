/*
 * Stand-in for the NetEase IM UI kit (an IM service, not served here): only the calls the app makes. Sessions open
 * the kit's chat screen (SessionActivity); login and logout go to the SDK stand-in; user info comes from the
 * provider the SDK was started with. The app registers the rows of its own messages and the actions of its chats,
 * and the location provider that picks a place to send in a chat and shows a place sent.
 */
package com.netease.nim.uikit;

import android.content.Context;

import com.netease.nim.uikit.plugin.LocationProvider;
import com.netease.nim.uikit.session.SessionActivity;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.HashMap;
import java.util.Map;

public class NimUIKit {

    private static final Map<Class<?>, Class<? extends MsgViewHolderBase>> VIEW_HOLDERS = new HashMap<>();
    private static SessionCustomization p2pCustomization, teamCustomization;
    private static LocationProvider locationProvider;

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        VIEW_HOLDERS.put(attach, viewHolder);
    }

    public static Class<? extends MsgViewHolderBase> viewHolderOf(Class<?> attach) {
        return VIEW_HOLDERS.get(attach);
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        p2pCustomization = customization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        teamCustomization = customization;
    }

    public static SessionCustomization customizationOf(SessionTypeEnum type) {
        return type == SessionTypeEnum.Team ? teamCustomization : p2pCustomization;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    /** An account's name as the user info provider knows it. */
    public static String nameOf(String account) {
        return getUserInfoProvider() == null ? account : getUserInfoProvider().getUserInfo(account).getName();
    }

    public static void startPrivateSession(Context context, String account, String title) {
        SessionActivity.start(context, account, SessionTypeEnum.P2P, title);
    }

    public static void startP2PSession(Context context, String account) {
        SessionActivity.start(context, account, SessionTypeEnum.P2P, null);
    }

    public static void startTeamSession(Context context, String teamId) {
        SessionActivity.start(context, teamId, SessionTypeEnum.Team, null);
    }

    /** The app never calls init, so this is the running application (null outside one). */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static UserInfoProvider getUserInfoProvider() {
        return NIMClient.getOptions().userInfoProvider;
    }

    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
    }
}
