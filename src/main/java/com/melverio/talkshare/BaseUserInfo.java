package com.melverio.talkshare;

import java.io.Serializable;

/**
 * Description: 登录用户的资料（GET /user）
 */
public class BaseUserInfo implements Serializable {
    private int mid;
    private String uname;
    private String head;

    public int getMid() {
        return mid;
    }

    public String getUname() {
        return uname;
    }

    public String getHead() {
        return head;
    }
}
