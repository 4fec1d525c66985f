package com.melverio.talkshare.mine.been;

/**
 * 一条提现记录。status "1" 提现中、"2" 提现成功、"3" 提现失败；money 单位：分
 */
public class WithdrawsBeen {
    private String orderId;
    private String money;
    private String status;
    private String dateCreate;

    public String getOrderId() {
        return orderId;
    }

    public String getMoney() {
        return money;
    }

    public String getStatus() {
        return status;
    }

    public String getDateCreate() {
        return dateCreate;
    }
}
