/*
 * Stand-in for the NetEase IM SDK's RecentContact: one conversation in the recent list.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    String getRecentMessageId();

    String getFromAccount();

    String getContent();

    MsgAttachment getAttachment();

    long getTime();

    int getUnreadCount();
}
