package com.melverio.talkshare.model;

import java.io.Serializable;

/**
 * 举报理由
 */
public class ReportModel implements Serializable {
    private String id;
    private String content;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
