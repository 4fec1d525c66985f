/*
 * Holds one article's detail as three parts, a banner entry, the article body and its author, each
 * set and read through plain accessors. It implements Serializable, so Java serialization of the
 * whole object also needs BannerBeen, ArticlesInfo and UserInfo to be serializable.
 */
package com.melverio.talkshare.articel.bean;

import com.melverio.talkshare.home.been.BannerBeen;

import java.io.Serializable;

/***
 *
 * 文章详情类
 */
public class ArticelDetial implements Serializable {

    public BannerBeen getBannerDetail() {
        return bannerDetail;
    }

    public void setBannerDetail(BannerBeen bannerDetail) {
        this.bannerDetail = bannerDetail;
    }

    private BannerBeen bannerDetail;

    private ArticlesInfo articlesInfo;
    private UserInfo userInfo;

    public ArticlesInfo getArticlesInfo() {
        return articlesInfo;
    }

    public void setArticlesInfo(ArticlesInfo articlesInfo) {
        this.articlesInfo = articlesInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Builds a debug string from the article and author parts only, each through its own toString.
     */
    @Override
    public String toString() {
        return "ArticelDetial{" +
                "articlesInfo=" + articlesInfo +
                ", userInfo=" + userInfo +
                '}';
    }






}
