/*
 * Response whose backdata is a single String, returned raw and null until set.
 */
package com.melverio.talkshare.model;

public class HelpResModel extends BaseResModel{
    private String backdata;

    public String getBackdata() {
        return backdata;
    }

    public void setBackdata(String backdata) {
        this.backdata = backdata;
    }
}
