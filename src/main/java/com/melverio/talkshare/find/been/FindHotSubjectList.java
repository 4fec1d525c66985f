package com.melverio.talkshare.find.been;

import java.io.Serializable;
import java.util.List;

/**
 * 热门话题分页列表
 */
public class FindHotSubjectList implements Serializable {
    private int current_page;
    private int last_page;
    private List<FindHotSubjectBeen> data;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<FindHotSubjectBeen> getData() {
        return data;
    }
}
