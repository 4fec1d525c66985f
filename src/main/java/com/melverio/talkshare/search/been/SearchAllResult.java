/*
 * Serializable holder for the combined search response: SearchResultAll parses it from the
 * "/search" reply, stores it in a Bundle, and reads it to decide which sections to show, while
 * RecommendUser takes the user list from it.
 */
package com.melverio.talkshare.search.been;

import com.melverio.talkshare.BaseUserInfo;
import com.melverio.talkshare.home.been.HomePostListBeen;

import java.io.Serializable;
import java.util.List;

public class SearchAllResult implements Serializable{

    /**
    * 用户搜索结果
    * */
    private List<BaseUserInfo> userInfo;

    /**
     * 相关圈子
     * */
    private List<SearchGroupResult> userGroupInfo;

    /**
     * 相关帖子
     * */
    private HomePostListBeen artList;

    public List<BaseUserInfo> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(List<BaseUserInfo> userInfo) {
        this.userInfo = userInfo;
    }

    public List<SearchGroupResult> getUserGroupInfo() {
        return userGroupInfo;
    }

    public void setUserGroupInfo(List<SearchGroupResult> userGroupInfo) {
        this.userGroupInfo = userGroupInfo;
    }

    /**
     * SearchResultAll reads the current page of this list to build the next page request.
     */
    public HomePostListBeen getArtList() {
        return artList;
    }

    public void setArtList(HomePostListBeen artList) {
        this.artList = artList;
    }

}
