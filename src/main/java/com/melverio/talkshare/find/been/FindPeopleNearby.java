package com.melverio.talkshare.find.been;

import java.io.Serializable;
import java.util.List;

/**
 * 附近的人分页列表
 */
public class FindPeopleNearby implements Serializable {
    private int current_page;
    private int last_page;
    private List<FindNearbyBeen> data;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<FindNearbyBeen> getData() {
        return data;
    }
}
