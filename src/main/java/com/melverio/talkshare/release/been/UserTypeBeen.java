package com.melverio.talkshare.release.been;

/**
 * 用户角色：roleId 2、3 是管理员，0 是普通用户
 */
public class UserTypeBeen {
    private int roleId;

    public int getRoleId() {
        return roleId;
    }
}
