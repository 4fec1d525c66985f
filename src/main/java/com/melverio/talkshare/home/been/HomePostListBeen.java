package com.melverio.talkshare.home.been;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子分页列表：current_page / last_page / total 和本页的 data
 */
public class HomePostListBeen implements Serializable {
    private int current_page;
    private int last_page;
    private int total;
    private List<HomeListPost> data;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getTotal() {
        return total;
    }

    public List<HomeListPost> getData() {
        return data;
    }

    public void setData(List<HomeListPost> data) {
        this.data = data;
    }
}
