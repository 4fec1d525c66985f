/*
 * Stand-in for the NetEase IM SDK's MsgAttachment: the custom content of a message, as JSON.
 */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
