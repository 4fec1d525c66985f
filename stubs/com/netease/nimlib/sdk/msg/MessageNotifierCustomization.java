/*
 * Stand-in for the NetEase IM SDK's MessageNotifierCustomization: texts of new-message notifications (null: the
 * SDK's own).
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MessageNotifierCustomization {
    String makeNotifyContent(String nick, IMMessage message);

    String makeTicker(String nick, IMMessage message);
}
