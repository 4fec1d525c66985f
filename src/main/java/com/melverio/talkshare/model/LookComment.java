package com.melverio.talkshare.model;

import android.text.TextUtils;

import java.io.Serializable;

public class LookComment implements Serializable {
    /**
     * These fields are public, so direct reads skip the getters' trimming and "" fallbacks.
     */
    public String date_create;//创建时间
    public String format_date;//格式化时间
    public String head;//用户头像
    public String mid;//用户ID
    public String uname;//用户名称
    private float money;


    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getMid() {
        // When the value ends with ".0", those two characters are cut, so "123.0" becomes "123".
        // The trimmed value is written back into the field. A null mid throws NullPointerException
        // here.
        if (mid.endsWith(".0")) {
            mid = mid.substring(0, mid.length() - 2);
        }
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getUname() {
        return TextUtils.isEmpty(uname) ? "" : uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getHead() {
        return TextUtils.isEmpty(head) ? "" : head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getDate_create() {
        return date_create;
    }

    public void setDate_create(String date_create) {
        this.date_create = date_create;
    }

    public String getFormat_date() {
        return TextUtils.isEmpty(format_date) ? "" : format_date;
    }

    public void setFormat_date(String format_date) {
        this.format_date = format_date;
    }
}
