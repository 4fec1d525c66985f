/*
 * Serializable record of one share entry, with the date, the content and the points all held as
 * strings.
 */
package com.melverio.talkshare.model;

import java.io.Serializable;

public class ShareRecords implements Serializable {

    //时间
    private String shareDate;
    // 内容
    private String Content;
    // 积分
    private String Points;


    public String getShareDate() {
        return shareDate;
    }

    public void setShareDate(String shareDate) {
        this.shareDate = shareDate;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    /**
     * Returns the points as text, so callers must parse the value before any arithmetic.
     */
    public String getPoints() {
        return Points;
    }

    public void setPoints(String points) {
        Points = points;
    }
}
