/*
 * Callback receiving the content and the id of a red packet after sending.
 */
package com.melverio.talkshare.message.listener;

public interface SendRedPacketResultListener {
    void onSendPacketResult(String content, String redPacketId);
}
