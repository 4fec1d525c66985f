/*
 * Serializable holder for the "/searchEntrance" reply: RecommendAndHotSearch parses it, feeds the
 * hot-word list to its list adapter, and passes the whole object in a Bundle to RecommendUser,
 * which shows the suggested users.
 */
package com.melverio.talkshare.search.been;

import com.melverio.talkshare.BaseUserInfo;

import java.io.Serializable;
import java.util.List;

public class SearchRecommendBeen implements Serializable{

    /**
     * 搜索引荐
     * */
    private List<BaseUserInfo> suggestUserList;

    /**
     * 热搜榜
     * */
    private List<SearchHotWord> hotSearchLists;

    public List<BaseUserInfo> getSuggestUserList() {
        return suggestUserList;
    }

    public void setSuggestUserList(List<BaseUserInfo> suggestUserList) {
        this.suggestUserList = suggestUserList;
    }

    public List<SearchHotWord> getHotSearchLists() {
        return hotSearchLists;
    }

    public void setHotSearchLists(List<SearchHotWord> hotSearchLists) {
        this.hotSearchLists = hotSearchLists;
    }

}
