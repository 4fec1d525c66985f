package com.melverio.talkshare.model;

import java.io.Serializable;

/**
 * 文章里的视频：地址、首帧图和宽高
 */
public class VideoInfo implements Serializable {
    private String video_url;
    private String video_img;
    private int img_width;
    private int img_height;

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_img() {
        return video_img;
    }

    public int getImg_width() {
        return img_width;
    }

    public int getImg_height() {
        return img_height;
    }
}
