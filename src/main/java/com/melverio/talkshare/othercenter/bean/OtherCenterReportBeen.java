package com.melverio.talkshare.othercenter.bean;

/**
 * 举报原因：id 提交时作为 reasonId，content 是显示的原因文字
 */
public class OtherCenterReportBeen {
    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
