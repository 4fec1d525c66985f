/*
 * Stand-in for the NetEase IM UI kit's chat room message adapter. No chat rooms are shown here; the type exists for
 * the rows that ask for it.
 */
package com.netease.nim.uikit.chatroom.adapter;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.module.Container;

public abstract class ChatRoomMsgAdapter extends BaseMultiItemFetchLoadAdapter {
    public abstract Container getContainer();
}
