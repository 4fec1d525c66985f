/*
 * Pairs a UserInfo with a BannerBeen and can build itself from a HomeListPost by copying the
 * post's redType, URL, id, first image, title and author into a new BannerBeen.
 */
package com.melverio.talkshare.home.been;

import com.melverio.talkshare.articel.bean.UserInfo;

import java.io.Serializable;

public class BannerInfo  implements Serializable{
    private UserInfo userInfo;
    private BannerBeen articlesInfo;

    public BannerInfo() {
    }

    public BannerBeen getArticlesInfo() {
        // Each read pushes the stored UserInfo into the article, so the nested BannerBeen reports
        // the same author; a null UserInfo leaves the article's author unchanged.
        if (userInfo != null) {
            articlesInfo.setUserInfo(userInfo);
        }
        return articlesInfo;
    }

    public void setArticlesInfo(BannerBeen articlesInfo) {
        this.articlesInfo = articlesInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public BannerInfo(HomeListPost bean) {
        HomePostBeen homePostBeen = bean.getArticlesInfo();
        if (articlesInfo == null) {
            articlesInfo = new BannerBeen();
        }
        articlesInfo.setRedType(homePostBeen.getRedType());
        articlesInfo.setUrl(homePostBeen.getUrl());
        articlesInfo.setArtId(homePostBeen.getArtId());
        ImageInfo imageInfo = new ImageInfo();
        // Only the first image URL is copied, and the post must carry a non-empty image list or
        // get(0) throws IndexOutOfBoundsException.
        imageInfo.setImgUrl(homePostBeen.getArticlesImgList().get(0).getImgUrl());
        articlesInfo.setArticlesImgList(imageInfo);
        articlesInfo.setTitle(homePostBeen.getTitle());
        articlesInfo.setUserInfo(bean.getUserInfo());
    }
}
