package com.melverio.talkshare.mine.been;

/**
 * 累计收支，单位：分
 */
public class BalancePaymentsBeen {
    private long income;
    private long spending;

    public long getIncome() {
        return income;
    }

    public long getSpending() {
        return spending;
    }
}
