package com.melverio.talkshare.search.been;

import com.melverio.talkshare.BaseUserInfo;

import java.util.List;

/**
 * One page of user search results.
 */
public class SeachUserResult {

    private int current_page;
    private int last_page;
    private List<BaseUserInfo> data;

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<BaseUserInfo> getData() {
        return data;
    }
}
