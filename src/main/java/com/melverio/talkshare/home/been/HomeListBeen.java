/*
 * Bundles a list of BannerInfo entries, one HomePostListBeen and a FindHomeBeen into a single
 * holder. Every accessor only stores or returns the reference, so fields stay null until their
 * setter runs and nothing is copied.
 */
package com.melverio.talkshare.home.been;

import com.melverio.talkshare.find.been.FindHomeBeen;

import java.util.List;

public class HomeListBeen {
    private List<BannerInfo> bannerList;
    private HomePostListBeen artList;
    private FindHomeBeen findHomeBeen;

    public FindHomeBeen getFindHomeBeen() {
        return findHomeBeen;
    }

    public void setFindHomeBeen(FindHomeBeen findHomeBeen) {
        this.findHomeBeen = findHomeBeen;
    }

    public List<BannerInfo> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public HomePostListBeen getArtList() {
        return artList;
    }

    public void setArtList(HomePostListBeen artList) {
        this.artList = artList;
    }

}
