package com.melverio.talkshare.model;

/**
 * 意见反馈的一条：status "0" 用户发的，其他为客服；server_def 客服头像
 */
public class FeedBackRes {
    private String contents;
    private String status;
    private String server_def;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServer_def() {
        return server_def;
    }
}
