/*
 * Stand-in for the NetEase IM SDK's IMMessage: the parts of a message the app reads.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

public interface IMMessage extends Serializable {
    String getSessionId();

    SessionTypeEnum getSessionType();

    Map<String, Object> getRemoteExtension();
}
