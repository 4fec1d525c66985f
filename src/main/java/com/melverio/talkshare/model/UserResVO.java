/*
 * Extends BaseResModel and nests a whole UserResModel as backdata, so the user sits two levels
 * down, under backdata and then back_data.
 */
package com.melverio.talkshare.model;

public class UserResVO extends BaseResModel {
    private UserResModel backdata;

    public UserResModel getBackdata() {
        return backdata;
    }

    public void setBackdata(UserResModel backdata) {
        this.backdata = backdata;
    }
}
