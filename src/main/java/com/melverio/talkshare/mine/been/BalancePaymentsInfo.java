package com.melverio.talkshare.mine.been;

/**
 * 一条收支记录。transactionType "1" 收入、"2" 支出；ruleId "3" 是提现；
 * payPlatformId "1" 支付宝、"2" 微信、"3" 余额；changeMoney 单位：分
 */
public class BalancePaymentsInfo {
    private String orderId;
    private String ruleId;
    private String ruleName;
    private String transactionType;
    private String payPlatformId;
    private String changeMoney;
    private String dateCreate;

    public String getOrderId() {
        return orderId;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getPayPlatformId() {
        return payPlatformId;
    }

    public String getChangeMoney() {
        return changeMoney;
    }

    public String getDateCreate() {
        return dateCreate;
    }
}
