package com.melverio.talkshare.model;

public class UserEnterResModel extends BaseResModel {

    /**
     * Holds the UserModel directly, the same shape as UserVO.
     */
    private UserModel backdata;

    public UserModel getBackdata() {
        return backdata;
    }

    public void setBackdata(UserModel backdata) {
        this.backdata = backdata;
    }
}
