package com.melverio.talkshare.home;

import java.io.Serializable;

/**
 * One picture of a news item: its address and size (as text, e.g. "900").
 */
public class HomeImageInfo implements Serializable {

    private String url;
    private String width;
    private String height;

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
