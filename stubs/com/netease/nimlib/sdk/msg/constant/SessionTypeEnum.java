/*
 * Stand-in for the NetEase IM SDK's session types: the ones the app handles.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P,
    Team
}
