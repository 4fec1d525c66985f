package com.melverio.talkshare.search.been;

import java.io.Serializable;
import java.util.List;

/**
 * A group of the search results, and the page of groups the group search answers (current_page,
 * last_page, data). Serializable because SearchAllResult is passed through a Bundle.
 */
public class SearchGroupResult implements Serializable {

    private String tid;
    private String tName;
    private String icon;
    private String owner;
    private int memberCount;
    /**
     * "1" when the user is in the group already.
     */
    private String isGroupStatus;

    private int current_page;
    private int last_page;
    private List<SearchGroupResult> data;

    public String getTid() {
        return tid;
    }

    public String gettName() {
        return tName;
    }

    public String getIcon() {
        return icon;
    }

    public String getOwner() {
        return owner;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getIsGroupStatus() {
        return isGroupStatus;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<SearchGroupResult> getData() {
        return data;
    }
}
