/*
 * Describes one picture by URL, alias, pixel size and an isSave flag. The width and height getters
 * substitute fixed sizes for a stored 0, so callers reading them never get 0. The flag is local
 * state with no link to the other fields.
 */
package com.melverio.talkshare.articel.bean;

import java.io.Serializable;

public class PictureInfo implements Serializable {


    private int img_width;
    private int img_height;
    private String img_url;
    private String img_alias;

    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    /**
     * Defaults to false; setSave and isSave only store and return it.
     */
    private boolean isSave;

    public int getImg_width() {

        // A stored width of 0 reads as 1077, and getImg_height reads a stored height of 0 as 1080.
        // toString still shows the stored values.
        return img_width == 0 ? 1077 : img_width;
    }

    public void setImg_width(int img_width) {
        this.img_width = img_width;
    }

    /**
     * For example, a stored 0 returns 1080 and a stored 720 returns 720; negative values pass
     * through unchanged.
     */
    public int getImg_height() {
        return img_height == 0 ? 1080 : img_height;
    }

    public void setImg_height(int img_height) {
        this.img_height = img_height;
    }

    /**
     * Returns the URL as stored, null when unset, with no emptyHandle step.
     */
    public String getImg_url() {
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
