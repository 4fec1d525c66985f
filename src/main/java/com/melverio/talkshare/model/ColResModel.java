package com.melverio.talkshare.model;

import java.io.Serializable;

/**
 * 收藏的一篇文章：文章 id、标题、收藏时间；check 为列表里是否选中
 */
public class ColResModel implements Serializable {
    private int id;
    private String title;
    private String date_create;
    private boolean check;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate_create() {
        return date_create;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
