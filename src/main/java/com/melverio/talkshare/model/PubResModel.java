/*
 * Response type whose backdata is a single String, null until setBackdata runs.
 */
package com.melverio.talkshare.model;

/**
 * 发布文章 返回对象
 */

public class PubResModel extends BaseResModel {
    private String backdata;

    public String getBackdata() {
        return backdata;
    }

    public void setBackdata(String backdata) {
        this.backdata = backdata;
    }
}
