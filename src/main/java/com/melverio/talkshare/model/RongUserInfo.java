package com.melverio.talkshare.model;

import java.io.Serializable;

/**
 * 融云的用户信息
 */
public class RongUserInfo implements Serializable {
    private String mid;
    private String uname;
    private String head;
    /** 融云 token 与客服 id（/Rongcloud/getToken） */
    private String token;
    private String server_id;
    /** 通知里显示的消息内容 */
    private String content;

    public RongUserInfo() {
    }

    public RongUserInfo(String mid, String uname, String head) {
        this.mid = mid;
        this.uname = uname;
        this.head = head;
    }

    public String getMid() {
        return mid;
    }

    public String getUname() {
        return uname;
    }

    public String getHead() {
        return head;
    }

    public String getToken() {
        return token;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
