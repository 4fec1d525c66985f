package com.melverio.talkshare.find.been;

import java.io.Serializable;

/**
 * 发现页的榜单入口（精选榜、人气榜、土豪榜、收益榜）：标题和背景图
 */
public class FindTopList implements Serializable {
    private String title;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
