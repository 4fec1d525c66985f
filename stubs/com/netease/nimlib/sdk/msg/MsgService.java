/*
 * Stand-in for the NetEase IM SDK's MsgService: the calls the app makes.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface MsgService {
    int getTotalUnreadCount();

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    void deleteRecentContact2(String account, SessionTypeEnum sessionType);
}
