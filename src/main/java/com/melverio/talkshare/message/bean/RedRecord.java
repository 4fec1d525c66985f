/*
 * One grab record of a red packet: who took it, when, and how much, all kept as strings. Every
 * getter except getMid turns null or empty into "" and money into "0", so callers can show the
 * values directly; mid is returned as stored.
 */
package com.melverio.talkshare.message.bean;

import android.text.TextUtils;

public class RedRecord {
    private String mid;
    private String head;
    private String date_modify;
    private String money;
    private String uname;

    /**
     * Returned raw, so it may be null where other getters never are.
     */
    public String getMid() {
        return mid;
    }

    public String getHead() {
        return TextUtils.isEmpty(head) ? "" : head;
    }

    public String getDate_modify() {
        return TextUtils.isEmpty(date_modify) ? "" : date_modify;
    }

    /**
     * Example: null or "" returns "0", "1.50" returns "1.50".
     */
    public String getMoney() {
        return TextUtils.isEmpty(money) ? "0" : money;
    }

    public String getUname() {
        return TextUtils.isEmpty(uname) ? "" : uname;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setDate_modify(String date_modify) {
        this.date_modify = date_modify;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
