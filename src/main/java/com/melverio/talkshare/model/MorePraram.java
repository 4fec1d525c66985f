/*
 * Extends LookComment with a spent amount, a hidden flag and a modify time. It inherits all of
 * LookComment's getters, including getMid, which rewrites the stored id when it reads it.
 */
package com.melverio.talkshare.model;

public class MorePraram extends LookComment {

    private float money_aff;//消费金额
    /**
     * This is a primitive int, so a value that was never set reads as 0, which is the listed code
     * for hidden.
     */
    private int is_hidden;//是否隐藏：-1否，0是
    private String date_modify;

    public float getMoney_aff() {
        return money_aff;
    }

    public void setMoney_aff(float money_aff) {
        this.money_aff = money_aff;
    }

    public int getIs_hidden() {
        return is_hidden;
    }

    public void setIs_hidden(int is_hidden) {
        this.is_hidden = is_hidden;
    }

    public String getDate_modify() {
        return date_modify;
    }

    public void setDate_modify(String date_modify) {
        this.date_modify = date_modify;
    }
}
