/*
 * Image record extending ArticlesImgGroup: it keeps a URL, an alias, a size and a save flag, and
 * supplies getImgUrl from its own img_url. The width and height getters replace 0 with fixed
 * values, so callers always receive a nonzero size.
 */
package com.melverio.talkshare.model;

import com.melverio.talkshare.articel.bean.ArticlesImgGroup;
import java.io.Serializable;

/**
 * 图片表
 */

public class PictureInfo extends ArticlesImgGroup implements Serializable{
    private int img_width;
    private int img_height;
    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    private String img_url;
    private String img_alias;

    /**
     * Plain flag written by setSave; it starts false.
     */
    private boolean isSave;

    public int getImg_width() {
        // A stored 0, which is the value before setImg_width runs, is reported as 1077, e.g. 0
        // gives 1077 and 720 gives 720. The field itself keeps 0, so toString still prints 0.
        return img_width==0?1077:img_width;
    }

    public void setImg_width(int img_width) {
        this.img_width = img_width;
    }

    public int getImg_height() {
        // Same rule for height: 0 gives 1080 and any other value passes through.
        return img_height==0?1080:img_height;
    }

    public void setImg_height(int img_height) {
        this.img_height = img_height;
    }

    public String getImg_url() {
        return img_url;
    }

    @Override
    public String getImgUrl() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_alias() {
        return img_alias;
    }

    public void setImg_alias(String img_alias) {
        this.img_alias = img_alias;
    }

    @Override
    public String toString() {
        return "PictureInfo{" +
                "img_width=" + img_width +
                ", img_height=" + img_height +
                ", img_url='" + img_url + '\'' +
                ", img_alias='" + img_alias + '\'' +
                ", isSave=" + isSave +
                '}';
    }
}
