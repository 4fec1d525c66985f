/*
 * Holds a praise summary as plain fields: a praise count, a heads list of strings, article and
 * comment ids, title and comment text, a my_ user, and a type code stored boxed but read as an
 * int.
 */
package com.melverio.talkshare.model;

import java.util.ArrayList;

public class SysPraiseModel {

    private  int praise_sum,
            art_id,
            my_mid,
        my_comm_id;
    private String title,my_comm_content,
            my_uname;
    private ArrayList<String> heads;
/**
 * Boxed Float, null until setType runs. The only setter takes a Float, so a null can be stored
 * here.
 */
private Float type;

    public int getPraise_sum() {
        return praise_sum;
    }

    public void setPraise_sum(int praise_sum) {
        this.praise_sum = praise_sum;
    }

    public ArrayList<String> getHeads() {
        return heads;
    }

    public void setHeads(ArrayList<String> heads) {
        this.heads = heads;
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

    public int getMy_mid() {
        return my_mid;
    }

    public void setMy_mid(int my_mid) {
        this.my_mid = my_mid;
    }

    public String getMy_uname() {
        return my_uname;
    }

    public void setMy_uname(String my_uname) {
        this.my_uname = my_uname;
    }

    public int getMy_comm_id() {
        return my_comm_id;
    }

    public void setMy_comm_id(int my_comm_id) {
        this.my_comm_id = my_comm_id;
    }

    public String getMy_comm_content() {
        return my_comm_content;
    }

    public void setMy_comm_content(String my_comm_content) {
        this.my_comm_content = my_comm_content;
    }

    /**
     * Truncates toward zero through intValue, so 1.0f gives 1 and 1.9f gives 1. Unboxing throws
     * NullPointerException if type is still null.
     */
    public int getType() {
        return type.intValue();
    }

    public void setType(Float type) {
        this.type = type;
    }
}
