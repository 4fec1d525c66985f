package com.melverio.talkshare.model;

/**
 * 关注、取消关注的结果：backdata 里是对方现在的粉丝数 aSum
 */
public class CenterModelRes extends BaseResModel {
    private CenterModelRes backdata;
    private String aSum;

    public CenterModelRes getBackdata() {
        return backdata;
    }

    public String getaSum() {
        return aSum;
    }
}
