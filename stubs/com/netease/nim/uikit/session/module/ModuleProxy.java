/*
 * Stand-in for the NetEase IM UI kit's ModuleProxy: what a chat screen does for its parts (sending a message).
 */
package com.netease.nim.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {
    boolean sendMessage(IMMessage msg);
}
