/*
 * Extends BaseUserInfo with per-user extras: shield, praise and attend statuses, a balance, a
 * phone, a money-change amount, a creation date and a like time. change_money and date_create are
 * read through StringUtil.emptyHandle, timeLike turns null or empty into "", and phone and the
 * numbers come back as stored.
 */
package com.melverio.talkshare.articel.bean;

import android.text.TextUtils;

import com.melverio.talkshare.BaseUserInfo;
import com.melverio.talkshare.util.blur.StringUtil;

import java.io.Serializable;

public class UserInfo extends BaseUserInfo implements Serializable {



    private int shiledStatus;
    private String phone;

    public int getShiledStatus() {
        return shiledStatus;
    }

    public void setShiledStatus(int shiledStatus) {
        this.shiledStatus = shiledStatus;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }


    /**
     * A float balance, so decimal amounts are stored approximately; change_money keeps its amount
     * as a String instead.
     */
    private float money;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getChange_money() {
        return StringUtil.emptyHandle(change_money);
    }

    public void setChange_money(String change_money) {
        this.change_money = change_money;
    }

    public String getDate_create() {
        return StringUtil.emptyHandle(date_create);
    }

    public void setDate_create(String date_create) {
        this.date_create = date_create;
    }

    private String change_money;
    private String date_create;

    public int getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    private int praiseStatus;

    public int getAttendStatus() {
        return attendStatus;
    }

    public void setAttendStatus(int attendStatus) {
        this.attendStatus = attendStatus;
    }

    private int attendStatus;
    private String timeLike;
    /**
     * TextUtils.isEmpty is true for null and for "", so null reads as "", and any other value,
     * even whitespace, is returned unchanged.
     */
    public String getTimeLike() {
        return TextUtils.isEmpty(timeLike) ? "" : timeLike;
    }

    public void setTimeLike(String timeLike) {
        this.timeLike = timeLike;
    }



}
