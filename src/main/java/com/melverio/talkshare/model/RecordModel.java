/*
 * Serializable record of one exchange entry, holding two long amounts and a date string in public
 * fields that also have getters and setters.
 */
package com.melverio.talkshare.model;

import java.io.Serializable;

public class RecordModel implements Serializable {
    // 兑换比例
    public long consumeFen;
    public long exchangeSum;

    // 日期
    public String Date;

    public long getConsumeFen() {
        return consumeFen;
    }

    public void setConsumeFen(long consumeFen) {
        this.consumeFen = consumeFen;
    }

    public long getExchangeSum() {
        return exchangeSum;
    }

    public void setExchangeSum(long exchangeSum) {
        this.exchangeSum = exchangeSum;
    }

    public String getDate() {
        return Date;
    }

    /**
     * The parameter is lowercase and the field is capitalized, so the assignment needs no this
     * qualifier.
     */
    public void setDate(String date) {
        Date = date;
    }
}
