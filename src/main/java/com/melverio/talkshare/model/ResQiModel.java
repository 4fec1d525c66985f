/*
 * Extends BaseResModel with a single string backdata, null until set.
 */
package com.melverio.talkshare.model;

public class ResQiModel extends BaseResModel {
    private String backdata;

    public String getBackdata() {
        return backdata;
    }

    public void setBackdata(String backdata) {
        this.backdata = backdata;
    }
}
