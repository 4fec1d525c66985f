package com.melverio.talkshare.view.share.bean;

import java.io.Serializable;

/**
 * 第三方分享的内容：标题、文字、图片地址和点开的链接
 */
public class ShareSdkParam implements Serializable {

    private String title;
    private String content;
    private String imageUrl;
    private String titleUrl;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }
}
