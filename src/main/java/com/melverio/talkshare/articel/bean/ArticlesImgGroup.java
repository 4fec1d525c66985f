package com.melverio.talkshare.articel.bean;

import java.io.Serializable;

/**
 * 图文文章里的一张图片：地址和原始宽高；isSave 记录本地是否已保存过
 */
public class ArticlesImgGroup implements Serializable {
    private String imgUrl;
    private int width;
    private int height;
    private transient boolean isSave;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }
}
