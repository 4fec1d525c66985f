package com.melverio.talkshare.model;

import java.io.Serializable;

/**
 * 提现信息：money_curr 为当前余额，money_withdraw 为可提现金额，单位分
 */
public class CashInfomationModle implements Serializable {
    private double money_curr;
    private double money_withdraw;

    public double getMoney_curr() {
        return money_curr;
    }

    public double getMoney_withdraw() {
        return money_withdraw;
    }
}
