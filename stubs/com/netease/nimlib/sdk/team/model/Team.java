/*
 * Stand-in for the NetEase IM SDK's Team: an IM team as this device knows it.
 */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

public interface Team {
    String getId();

    int getMemberCount();

    TeamMessageNotifyTypeEnum getMessageNotifyType();
}
