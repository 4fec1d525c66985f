package com.melverio.talkshare.home.been;

import java.io.Serializable;

/**
 * 帖子里的一张图片：地址和原始宽高；视频帖的封面图在 video_img
 */
public class ImageInfo implements Serializable {
    private String imgUrl;
    private int width;
    private int height;
    private String video_img;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getVideo_img() {
        return video_img;
    }
}
