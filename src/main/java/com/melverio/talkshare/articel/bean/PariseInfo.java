package com.melverio.talkshare.articel.bean;

import java.util.List;

/**
 * 点赞 / 领红包 / 围观的用户列表
 */
public class PariseInfo {
    private List<UserInfo> data;

    public List<UserInfo> getData() {
        return data;
    }
}
