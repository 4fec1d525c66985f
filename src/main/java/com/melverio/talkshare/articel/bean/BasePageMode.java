package com.melverio.talkshare.articel.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 分页返回的 backdata：data 为本页内容，以 JSON 文本交给调用者解析
 */
public class BasePageMode implements Serializable {
    private Object data;
    private int total;
    private int last_page;

    public String getData() {
        return data == null ? "" : new Gson().toJson(data);
    }

    public int getTotal() {
        return total;
    }

    public int getLast_page() {
        return last_page;
    }
}
