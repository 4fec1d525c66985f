/*
 * Response type on BaseResModel whose backdata is itself an OtherAutherRes, so the article list,
 * author info and attention flag can sit both at the top level and inside backdata. getBackdata
 * returns null until set, and calling a getter on that null throws NullPointerException.
 */
package com.melverio.talkshare.model;

import java.util.ArrayList;

public class OtherAutherRes extends BaseResModel{
    private OtherAutherRes backdata;
    private ArrayList<AutherModel> authorArts;
    private AutherInfoVo authorInfo;
    private int isAttention;

    public OtherAutherRes getBackdata() {
        return backdata;
    }

    public void setBackdata(OtherAutherRes backdata) {
        this.backdata = backdata;
    }

    public AutherInfoVo getAuthorInfo() {
        return authorInfo;
    }

    public void setAuthorInfo(AutherInfoVo authorInfo) {
        this.authorInfo = authorInfo;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public ArrayList<AutherModel> getAuthorArts() {
        return authorArts;
    }

    public void setAuthorArts(ArrayList<AutherModel> authorArts) {
        this.authorArts = authorArts;
    }
}
