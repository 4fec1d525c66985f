/*
 * Holds one activity record as strings, dates and counts included, plus two lists of the same
 * type. FindFragment parses a whole reply into this class and reads current for the top pager and
 * old for the past grid. Each list entry supplies the id and photo for its own page or cell. Being
 * Serializable lets FindGridViewAdapter put an entry into an Intent extra.
 */
package com.melverio.talkshare.find;

import java.io.Serializable;
import java.util.ArrayList;

public class NowActivityBeen implements Serializable {
    private String id;
    private String title;
    private String photo;
    private String date_start;
    private String date_end;
    private String img_count;
    private String cont_len;
    private String content;
    private String is_red;
    private String type_red;
    /**
     * FindFragment reads old and current only from the reply-level object. When either is null,
     * the screen shows a placeholder page or the empty-state image instead.
     */
    private ArrayList<NowActivityBeen> old;
    private ArrayList<NowActivityBeen> current;


    /**
     * is_red and type_red are stored as raw strings; nothing here interprets them.
     */
    public String getIs_red() {
        return is_red;
    }

    public void setIs_red(String is_red) {
        this.is_red = is_red;
    }

    public ArrayList<NowActivityBeen> getCurrent() {
        return current;
    }

    public void setCurrent(ArrayList<NowActivityBeen> current) {
        this.current = current;
    }

    public ArrayList<NowActivityBeen> getOld() {
        return old;
    }

    public void setOld(ArrayList<NowActivityBeen> old) {
        this.old = old;
    }

    public String getType_red() {
        return type_red;
    }

    public void setType_red(String type_red) {
        this.type_red = type_red;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate_start() {
        return date_start;
    }

    public void setDate_start(String date_start) {
        this.date_start = date_start;
    }

    public String getImg_count() {
        return img_count;
    }

    public void setImg_count(String img_count) {
        this.img_count = img_count;
    }

    public String getCont_len() {
        return cont_len;
    }

    public void setCont_len(String cont_len) {
        this.cont_len = cont_len;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDate_end() {
        return date_end;
    }

    public void setDate_end(String date_end) {
        this.date_end = date_end;
    }
}
