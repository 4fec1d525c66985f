package com.melverio.talkshare.message;

import io.rong.imlib.model.MessageContent;

/**
 * 群里的自定义消息：告诉群成员某人（mid）在群 groupId 里的新昵称。
 */
public class CustomizeMessage extends MessageContent {
    private final String groupId, mid, nickName;

    private CustomizeMessage(String groupId, String mid, String nickName) {
        this.groupId = groupId;
        this.mid = mid;
        this.nickName = nickName;
    }

    public static CustomizeMessage obtain(String groupId, String mid, String nickName) {
        return new CustomizeMessage(groupId, mid, nickName);
    }

    @Override
    public String summary() {
        return nickName;
    }
}
