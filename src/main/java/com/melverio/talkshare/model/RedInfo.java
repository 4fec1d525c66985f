/*
 * Holds summary figures as plain fields with a getter and setter each: a mid string, three float
 * money values and two int counts.
 */
package com.melverio.talkshare.model;

public class RedInfo {
    private String mid;
    /**
     * Money is kept as float, so values carry binary rounding, e.g. 0.1f is not exactly one tenth.
     * Unset values read 0.0.
     */
    private float money_total, money_last,my_grab;
    private int red_total, red_last;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public float getMoney_total() {
        return money_total;
    }

    public void setMoney_total(float money_total) {
        this.money_total = money_total;
    }

    public float getMoney_last() {
        return money_last;
    }

    public void setMoney_last(float money_last) {
        this.money_last = money_last;
    }

    public int getRed_total() {
        return red_total;
    }

    public void setRed_total(int red_total) {
        this.red_total = red_total;
    }

    public int getRed_last() {
        return red_last;
    }

    public void setRed_last(int red_last) {
        this.red_last = red_last;
    }

    public float getMy_grab() {
        return my_grab;
    }

    public void setMy_grab(float my_grab) {
        this.my_grab = my_grab;
    }
}
