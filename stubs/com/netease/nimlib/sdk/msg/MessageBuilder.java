/*
 * Stand-in for the NetEase IM SDK's MessageBuilder: new messages from the logged-in account.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new LocalMsgService.Message(sessionId, sessionType, text, null);
    }

    /** A place: its address is the content shown. */
    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum sessionType, double latitude, double longitude, String address) {
        return new LocalMsgService.Message(sessionId, sessionType, address, new LocationAttachment(latitude, longitude, address));
    }

    /** A message of the app's own kind: its attachment, and content as the text shown where no row draws it. */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment, CustomMessageConfig config) {
        return new LocalMsgService.Message(sessionId, sessionType, content, attachment);
    }
}
