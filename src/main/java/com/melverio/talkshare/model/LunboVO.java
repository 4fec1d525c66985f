package com.melverio.talkshare.model;

import java.io.Serializable;

/**
 * A banner of the older home, and what every news item (NewsInfoVO) has: its id, title, picture, link,
 * the author's head, how it opens (type_ol 2: a web page), its red packet and its dates.
 */
public class LunboVO implements Serializable {

    private int id;
    private String title;
    private String img_url;
    private String url;
    private String head;
    private int type_ol;
    private int type_red;
    private int is_red;
    private int type_cont;
    private String format_date;
    private String date_create;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getUrl() {
        return url;
    }

    public String getHead() {
        return head;
    }

    public int getType_ol() {
        return type_ol;
    }

    public int getType_red() {
        return type_red;
    }

    public int getIs_red() {
        return is_red;
    }

    public int getType_cont() {
        return type_cont;
    }

    public String getFormat_date() {
        return format_date;
    }

    public String getDate_create() {
        return date_create;
    }
}
