package com.melverio.talkshare.model;

import java.io.Serializable;

/**
 * What the older screens share (title, text, picture, link), also the answer that carries it.
 */
public class ShareLinkModel implements Serializable {

    private int backcode;
    private String backmsg;
    private ShareLinkModel backdata;
    private String title;
    private String content;
    private String imgPath;
    private String urlLink;
    private int articelId;
    private boolean bitmap;
    private boolean delete;

    public int getBackcode() {
        return backcode;
    }

    public void setBackcode(int backcode) {
        this.backcode = backcode;
    }

    public String getBackmsg() {
        return backmsg;
    }

    public void setBackmsg(String backmsg) {
        this.backmsg = backmsg;
    }

    public ShareLinkModel getBackdata() {
        return backdata;
    }

    public void setBackdata(ShareLinkModel backdata) {
        this.backdata = backdata;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getUrlLink() {
        return urlLink;
    }

    public void setUrlLink(String urlLink) {
        this.urlLink = urlLink;
    }

    public int getArticelId() {
        return articelId;
    }

    public void setArticelId(int articelId) {
        this.articelId = articelId;
    }

    public boolean isBitmap() {
        return bitmap;
    }

    public void setBitmap(boolean bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
