package com.melverio.talkshare.mine.been;

/**
 * 账户余额，单位：分
 */
public class MoneyBeen {
    private int money;

    public int getMoney() {
        return money;
    }
}
