/*
 * Red-packet summary strings whose getters supply defaults for missing values: rule and blessing
 * return "" when null or empty, and moneyTotal returns "0". redTotal, redLast, moneyLast and
 * myGrab are returned as stored and may be null. The private get helper holds the shared
 * empty-to-"" rule.
 */
package com.melverio.talkshare.message.bean;

import android.text.TextUtils;

public class RedPacketInfo {

    private String rule;
    private String blessing;
    private String myGrab;
    private String redTotal;
    private String redLast;
    private String moneyLast;
    private String moneyTotal;

    /**
     * Example: null or "" returns "", "abc" returns "abc".
     */
    private String get(String desc) {
        return TextUtils.isEmpty(desc) ? "" : desc;
    }

    public String getRule() {
        return get(rule);
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getBlessing() {
        return get(blessing);
    }

    public void setBlessing(String blessing) {
        this.blessing = blessing;
    }

    /**
     * Returned as stored, with no default like moneyTotal's.
     */
    public String getRedTotal() {
        return redTotal;
    }

    public void setRedTotal(String redTotal) {
        this.redTotal = redTotal;
    }

    /**
     * Example: null or "" returns "0", "12.5" returns "12.5".
     */
    public String getMoneyTotal() {
        return TextUtils.isEmpty(moneyTotal) ? "0" : moneyTotal;
    }

    public void setMoneyTotal(String moneyTotal) {
        this.moneyTotal = moneyTotal;
    }

    public String getMoneyLast() {
        return moneyLast;
    }

    public void setMoneyLast(String moneyLast) {
        this.moneyLast = moneyLast;
    }

    public String getRedLast() {
        return redLast;
    }

    public void setRedLast(String redLast) {
        this.redLast = redLast;
    }

    public String getMyGrab() {
        return myGrab;
    }

    public void setMyGrab(String myGrab) {
        this.myGrab = myGrab;
    }
}
