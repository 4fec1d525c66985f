/*
 * Response that holds an order id. backdata is another ExchangeResModel, so one type serves as
 * both envelope and payload, and the id may sit on either level.
 */
package com.melverio.talkshare.model;

public class ExchangeResModel extends BaseResModel{
    private ExchangeResModel backdata;
    private String orderId;

    public ExchangeResModel getBackdata() {
        return backdata;
    }

    public void setBackdata(ExchangeResModel backdata) {
        this.backdata = backdata;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
