/*
 * Holds one reward record as plain fields: the y_ user fields, the money text, the article id and
 * title, an attention flag and two date strings. Its only logic beyond getters and setters is a
 * string view of y_mid.
 */
package com.melverio.talkshare.model;

public class RecRewardModel {
    private String y_head, y_uname, money,format_date,title,date_create;
    /**
     * These ints default to 0, so an absent y_mid, art_id or is_attention reads as 0.
     */
    private int art_id, is_attention, y_mid;

    public int getY_mid() {
        return y_mid;
    }

    /**
     * Gives y_mid as text for callers that need a string, e.g. 1024 becomes "1024". An unset y_mid
     * yields "0".
     */
    public String getStrY_mid() {
        return String.valueOf(y_mid);
    }

    public void setY_mid(int y_mid) {
        this.y_mid = y_mid;
    }

    public String getY_uname() {
        return y_uname;
    }

    public void setY_uname(String y_uname) {
        this.y_uname = y_uname;
    }

    public String getY_head() {
        return y_head;
    }

    public void setY_head(String y_head) {
        this.y_head = y_head;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getArt_id() {
        return art_id;
    }

    public void setArt_id(int art_id) {
        this.art_id = art_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public String getDate_create() {
        return date_create;
    }

    public void setDate_create(String date_create) {
        this.date_create = date_create;
    }

    public String getFormat_date() {
        return format_date;
    }

    public void setFormat_date(String format_date) {
        this.format_date = format_date;
    }
}
