/*
 * Stand-in for the RongCloud IM kit (not served here): only the calls the app makes. It works on one device
 * over the stand-in io.rong.imlib.RongIMClient (which keeps the conversations): chats open the app's
 * conversation screen through the kit's "rong://<package>/conversation/<type>?targetId=..&title=.." intent,
 * names of users, groups and group members come from the caches the app refreshes, else from the providers
 * it registers.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    private UserInfoProvider userInfoProvider;
    private GroupInfoProvider groupInfoProvider;
    private GroupUserInfoProvider groupUserInfoProvider;
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, GroupUserInfo> groupUsers = new HashMap<>();

    public static void init(Context appContext) {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        INSTANCE.userInfoProvider = provider;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        INSTANCE.groupInfoProvider = provider;
    }

    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        INSTANCE.groupUserInfoProvider = provider;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetId, title);
    }

    public void startDiscussionChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.DISCUSSION, targetId, title);
    }

    public void startCustomerServiceChat(Context context, String targetId, String title, CSCustomServiceInfo info) {
        startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, targetId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        RongIMClient.getInstance().getConversationList(callback);
    }

    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        return RongIMClient.getInstance().removeConversation(type, targetId);
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, callback);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void refreshUserInfoCache(UserInfo info) {
        users.put(info.getUserId(), info);
        RongIMClient.getInstance().changed();
    }

    public void refreshGroupInfoCache(Group group) {
        groups.put(group.getId(), group);
        RongIMClient.getInstance().changed();
    }

    public void refreshGroupUserInfoCache(GroupUserInfo info) {
        groupUsers.put(info.getGroupId() + "/" + info.getUserId(), info);
        RongIMClient.getInstance().changed();
    }

    /** From the cache, else the provider (null without either). */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = users.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null) users.put(userId, info);
        }
        return info;
    }

    public Group getGroupInfo(String groupId) {
        Group group = groups.get(groupId);
        if (group == null && groupInfoProvider != null) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null) groups.put(groupId, group);
        }
        return group;
    }

    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        GroupUserInfo info = groupUsers.get(groupId + "/" + userId);
        if (info == null && groupUserInfoProvider != null) {
            info = groupUserInfoProvider.getGroupUserInfo(groupId, userId);
            if (info != null) groupUsers.put(groupId + "/" + userId, info);
        }
        return info;
    }

    /** Back to a fresh device (tests). */
    public static void reset() {
        RongIMClient.reset();
        INSTANCE.userInfoProvider = null;
        INSTANCE.groupInfoProvider = null;
        INSTANCE.groupUserInfoProvider = null;
        INSTANCE.users.clear();
        INSTANCE.groups.clear();
        INSTANCE.groupUsers.clear();
    }
}
