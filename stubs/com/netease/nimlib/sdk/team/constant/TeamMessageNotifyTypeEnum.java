/*
 * Stand-in for the NetEase IM SDK's team message notify modes.
 */
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum {
    All,
    Mute
}
