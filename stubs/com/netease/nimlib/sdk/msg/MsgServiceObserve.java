/*
 * Stand-in for the NetEase IM SDK's MsgServiceObserve: changes of the recent list and of messages.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgServiceObserve {
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);

    /** A message that was sent or changed. */
    void observeMsgStatus(Observer<IMMessage> observer, boolean register);
}
