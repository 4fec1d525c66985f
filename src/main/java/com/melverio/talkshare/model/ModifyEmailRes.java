/*
 * Response whose backdata is a single ErrorResVO, returned raw and null until set.
 */
package com.melverio.talkshare.model;

public class ModifyEmailRes extends BaseResModel {
    private ErrorResVO backdata;

    public ErrorResVO getBackdata() {
        return backdata;
    }

    public void setBackdata(ErrorResVO backdata) {
        this.backdata = backdata;
    }

}
