package com.melverio.talkshare.release.been;

/**
 * 发帖时附带的红包订单，整体转成 JSON 作为 redInfo 提交。
 * payWay "1" 支付宝、"2" 微信、"3" 余额；order_id 是支付平台的订单号
 */
public class OrderInfo {
    private String payWay;
    private String order_id;
    private String redSum;
    private String money;

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setRedSum(String redSum) {
        this.redSum = redSum;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
