/*
 * Serializable holder for one banner entry: an id, a content type, a link and an image with its
 * size, each set and read through a plain accessor pair. Only getImg_url substitutes "" for a null
 * or empty value; getUrl can return null.
 */
package com.melverio.talkshare.model;

import android.text.TextUtils;

import java.io.Serializable;

public class NewBannerInfoVo implements Serializable{
    private long id;
    private long type_cont;
    private String url;
    /**
     * Both dimensions stay 0 until set and are returned as stored.
     */
    private long img_width;
    private long img_height;
    private String img_url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getType_cont() {
        return type_cont;
    }

    public void setType_cont(long type_cont) {
        this.type_cont = type_cont;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getImg_width() {
        return img_width;
    }

    public void setImg_width(long img_width) {
        this.img_width = img_width;
    }

    public long getImg_height() {
        return img_height;
    }

    public void setImg_height(long img_height) {
        this.img_height = img_height;
    }

    public String getImg_url() {
        return TextUtils.isEmpty(img_url)?"":img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
