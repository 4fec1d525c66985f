/*
 * Holds one invite code string on top of BaseModel; the getter returns it raw, and it is null
 * until set.
 */
package com.melverio.talkshare.model;

public class InviteCode extends BaseModel {
    private String invtCode;//邀请码

    public String getInvtCode() {
        return invtCode;
    }

    public void setInvtCode(String invtCode) {
        this.invtCode = invtCode;
    }
}
