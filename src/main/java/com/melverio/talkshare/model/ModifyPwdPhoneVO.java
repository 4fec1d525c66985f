/*
 * Same shape as ModifyEmailRes: a BaseResModel whose backdata is one ErrorResVO, null until set.
 */
package com.melverio.talkshare.model;

public class ModifyPwdPhoneVO extends BaseResModel{
    private ErrorResVO backdata;

    public ErrorResVO getBackdata() {
        return backdata;
    }

    public void setBackdata(ErrorResVO backdata) {
        this.backdata = backdata;
    }
}
