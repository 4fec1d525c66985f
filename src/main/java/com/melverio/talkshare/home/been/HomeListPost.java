/*
 * Serializable pair of a BaseUserInfo author and a HomePostBeen article. BannerInfo's constructor
 * reads both parts, so a HomeListPost passed there needs a non-null article.
 */
package com.melverio.talkshare.home.been;

import com.melverio.talkshare.BaseUserInfo;

import java.io.Serializable;

public class HomeListPost implements Serializable {
    private BaseUserInfo userInfo;
    private HomePostBeen articlesInfo;

    public HomePostBeen getArticlesInfo() {
        return articlesInfo;
    }

    public void setArticlesInfo(HomePostBeen articlesInfo) {
        this.articlesInfo = articlesInfo;
    }

    public BaseUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(BaseUserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
