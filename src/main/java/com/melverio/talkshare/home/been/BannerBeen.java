/*
 * Serializable banner entry holding an author, a title, a content head, an article id, a single
 * ImageInfo, a redType code and a URL. The string getters pass their fields through
 * StringUtil.emptyHandle instead of returning them raw. getUserInfo creates a UserInfo on first
 * use when none was set. BannerInfo fills these fields from a HomeListPost.
 */
package com.melverio.talkshare.home.been;

import com.melverio.talkshare.BaseUserInfo;
import com.melverio.talkshare.articel.bean.UserInfo;
import com.melverio.talkshare.util.blur.StringUtil;

import java.io.Serializable;

public class BannerBeen implements Serializable {
    BaseUserInfo userInfo;
    private String title;
    private String contentHead;

    public int getArtId() {
        return artId;
    }

    public void setArtId(int artId) {
        this.artId = artId;
    }

    private int artId;
    private ImageInfo articlesImgList;
    private int redType;

    public String getUrl() {
        return StringUtil.emptyHandle(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String url;

    public BaseUserInfo getUserInfo() {

        // The created UserInfo is stored in the field, so later calls return that same object and
        // callers of this getter never get null.
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    public void setUserInfo(BaseUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getTitle() {
        return StringUtil.emptyHandle(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentHead() {
        return StringUtil.emptyHandle(contentHead);
    }

    public void setContentHead(String contentHead) {
        this.contentHead = contentHead;
    }


    public ImageInfo getArticlesImgList() {
        return articlesImgList;
    }

    public void setArticlesImgList(ImageInfo articlesImgList) {
        this.articlesImgList = articlesImgList;
    }

    public int getRedType() {
        return redType;
    }

    public void setRedType(int redType) {
        this.redType = redType;
    }

}
