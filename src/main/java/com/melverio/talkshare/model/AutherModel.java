package com.melverio.talkshare.model;

import java.io.Serializable;

/**
 * 作者的一篇文章（api_author_info 的 authorArts 一行）
 */
public class AutherModel implements Serializable {
    private int artId;
    private int indusTypeId;
    private String indusName;
    private String title;
    private String imgPath;
    private String rlsDate;
    private String formatDate;
    private int readSum;
    private int comment;

    public int getArtId() {
        return artId;
    }

    public int getIndusTypeId() {
        return indusTypeId;
    }

    public String getIndusName() {
        return indusName;
    }

    public String getTitle() {
        return title;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getRlsDate() {
        return rlsDate;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public int getReadSum() {
        return readSum;
    }

    public int getComment() {
        return comment;
    }
}
