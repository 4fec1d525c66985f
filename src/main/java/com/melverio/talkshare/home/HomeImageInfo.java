package com.melverio.talkshare.home;

import java.io.Serializable;

/**
 * One picture of a news item: its address and size (as text, e.g. "900"), named as the old API sends them
 * (img_url, img_width, img_height).
 */
public class HomeImageInfo implements Serializable {

    private String img_url;
    private String img_width;
    private String img_height;

    public String getUrl() {
        return img_url;
    }

    public String getWidth() {
        return img_width;
    }

    public String getHeight() {
        return img_height;
    }
}
