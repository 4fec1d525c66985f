/*
 * Describes one user in a fan list: id, name, avatar, follow state, article counts, money total,
 * fan counts and signature. Several getters replace null or empty text with a default. getIntMid
 * turns the string id into an int. The class does not implement Serializable, unlike several of
 * its sibling models.
 */
package com.melverio.talkshare.model;

import android.text.TextUtils;

public class FansModel {
    private float status;//状态
    private int new_sum_money;//累计金额
    private String mid;//ID
    private String uname;
    private String head;
    private int is_attention;//关注状态
    private String new_count_mid;//该用户发送的文章数
    private String show_fans;
    private String all_count_mid;
    private String signature;
    private String sum_fans;

    public String getAll_count_mid() {
        return all_count_mid;
    }

    public void setAll_count_mid(String all_count_mid) {
        this.all_count_mid = all_count_mid;
    }

    public String getSignature() {
        // A null or empty signature gives a fixed placeholder sentence instead, so this getter
        // never returns an empty string.
        return TextUtils.isEmpty(signature) ? "那家伙很懒,什么都木有留下" : signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public float getStatus() {
        return status;
    }

    public void setStatus(float status) {
        this.status = status;
    }

    /**
     * The stored int is widened to float on return; for example, 250 comes back as 250.0f.
     */
    public float getNew_sum_money() {
        return new_sum_money;
    }

    public void setNew_sum_money(int new_sum_money) {
        this.new_sum_money = new_sum_money;
    }

    public String getMid() {
        return mid;
    }

    /**
     * A null or empty mid gives 0. Other non-numeric text, such as "12a" or "3.0", makes
     * Integer.parseInt throw NumberFormatException, and so does a value above Integer.MAX_VALUE.
     */
    public int getIntMid() {
        return Integer.parseInt(TextUtils.isEmpty(mid) ? "0" : mid);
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
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public String getNew_count_mid() {
        return new_count_mid;
    }

    public void setNew_count_mid(String new_count_mid) {
        this.new_count_mid = new_count_mid;
    }

    public String getShow_fans() {
        return show_fans;
    }

    public void setShow_fans(String show_fans) {
        this.show_fans = show_fans;
    }

    public void setSum_fans(String sum_fans) {
        this.sum_fans = sum_fans;
    }

    public String getSum_fans() {
        // A null or empty value gives "", while show_fans and all_count_mid are returned raw and
        // may be null.
        return TextUtils.isEmpty(sum_fans) ? "" : sum_fans;
    }

    @Override
    public String toString() {
        // Prints six of the eleven fields; status, show_fans, all_count_mid, signature and
        // sum_fans are left out.
        return "FansModel{" +
                "new_sum_money=" + new_sum_money +
                ", mid='" + mid + '\'' +
                ", uname='" + uname + '\'' +
                ", head='" + head + '\'' +
                ", is_attention=" + is_attention +
                ", new_count_mid=" + new_count_mid +
                '}';
    }
}
