/*
 * Extends BaseResModel with a UserModel backdata, the same shape as UserEnterResModel.
 */
package com.melverio.talkshare.model;

public class UserVO extends BaseResModel {

    private UserModel backdata;

    public UserModel getBackdata() {
        return backdata;
    }

    public void setBackdata(UserModel backdata) {
        this.backdata = backdata;
    }
}
