package com.melverio.talkshare.message;

import android.content.Context;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 融云会话的操作：会话的消息提醒开关。
 */
public class OperationRong {
    /** notify 为 true 时提醒，false 时免打扰；结果交给 callback。 */
    public static void setConverstionNotif(Context context, Conversation.ConversationType type, String targetId, boolean notify,
                                           RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, notify
                ? Conversation.ConversationNotificationStatus.NOTIFY : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, callback);
    }
}
