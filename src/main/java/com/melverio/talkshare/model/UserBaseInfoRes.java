/*
 * Extends BaseModel to carry a user's points and sharing figures: totals, today's counters, two
 * ratio values, and lists of exchange records, point rules and today's shares. A backdata of the
 * same type lets one class hold both an outer response and its nested payload, so values may live
 * on either level.
 */
package com.melverio.talkshare.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserBaseInfoRes extends BaseModel implements Serializable {

    // 总积分
    private int userScore;
    // 可提现金额
    private int userMoney;
    // 今日分享总次数
    private long shareTotal;
    //今日分享剩余次数
    private long todayRemain;
    // 今日已获得积分
    private long todayGain;
    // 兑换积分比例
    private int score;
    // 兑换现金比例
    private int money;
    // 兑现记录
    private ArrayList<RecordModel> exchRecordList;
    // 积分规则
    private ArrayList<RuleModel> jifenRuleList;
    // 今日分享文章列表
    private ArrayList<ShareRecords> shareTotalList;
    // 数据嵌套使用
    private UserBaseInfoRes backdata;

    /**
     * Returns the raw ratio value; this class does no conversion between money and score.
     */
    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Nested payload of the same type. The outer and inner objects hold separate values, so
     * reading at the wrong level gives 0 or null.
     */
    public UserBaseInfoRes getBackdata() {
        return backdata;
    }

    public void setBackdata(UserBaseInfoRes backdata) {
        this.backdata = backdata;
    }

    public int getUserScore() {
        return userScore;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }

    public int getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(int userMoney) {
        this.userMoney = userMoney;
    }

    /**
     * shareTotal, todayRemain and todayGain are longs that default to 0 when unset. Nothing here
     * keeps todayRemain consistent with shareTotal.
     */
    public long getShareTotal() {
        return shareTotal;
    }

    public void setShareTotal(long shareTotal) {
        this.shareTotal = shareTotal;
    }

    public long getTodayRemain() {
        return todayRemain;
    }

    public void setTodayRemain(long todayRemain) {
        this.todayRemain = todayRemain;
    }

    public long getTodayGain() {
        return todayGain;
    }

    public void setTodayGain(long todayGain) {
        this.todayGain = todayGain;
    }

    /**
     * The lists are returned by reference, so changes a caller makes show up in this object. Each
     * list is null until it is set.
     */
    public ArrayList<RecordModel> getExchRecordList() {
        return exchRecordList;
    }

    public void setExchRecordList(ArrayList<RecordModel> exchRecordList) {
        this.exchRecordList = exchRecordList;
    }

    public ArrayList<RuleModel> getJifenRuleList() {
        return jifenRuleList;
    }

    public void setJifenRuleList(ArrayList<RuleModel> jifenRuleList) {
        this.jifenRuleList = jifenRuleList;
    }

    public ArrayList<ShareRecords> getShareTotalList() {
        return shareTotalList;
    }

    public void setShareTotalList(ArrayList<ShareRecords> shareTotalList) {
        this.shareTotalList = shareTotalList;
    }
}
