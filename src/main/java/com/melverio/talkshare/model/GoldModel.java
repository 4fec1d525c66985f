/*
 * One money-flow entry: payment state, external order number, direction, amount, platform, related
 * item and times. It is Serializable, so an entry can go through Java serialization as a whole.
 * Most String getters replace null or empty with "", but id, plat_id and rev_id return the raw
 * field and may be null.
 */
package com.melverio.talkshare.model;

import android.text.TextUtils;

import java.io.Serializable;

public class GoldModel implements Serializable{
    /**
     * A status_tr that is never set reads as 0, which is none of the listed states.
     */
    private int status_tr;//状态 1:待付款 2:成功 3:失败
    private String order_id;//微信订单号
    /**
     * The direction is stored as text, so compare it with string equality, for example
     * "-1".equals(getStatus()); a missing value reads as "", which is neither code.
     */
    private String status;//支出-1，收入0
    private String id;
    private String money_aff;//实付款
    /**
     * There is no default here, so "1".equals(getPlat_id()) handles null, but
     * getPlat_id().equals(...) throws on a null value.
     */
    private String plat_id;//消费平台-1:微信，2：支付宝，3：提现,0摇一摇积分和支付奖励
    private String rev_id;
    private String rev_name;
    private String date_create;
    private String formatDate;

    public int getStatus_tr() {
        return status_tr;
    }

    public void setStatus_tr(int status_tr) {
        this.status_tr = status_tr;
    }

    public String getOrder_id() {
        return TextUtils.isEmpty(order_id)?"":order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return TextUtils.isEmpty(status)?"":status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMoney_aff() {
        return TextUtils.isEmpty(money_aff)?"":money_aff;
    }

    public void setMoney_aff(String money_aff) {
        this.money_aff = money_aff;
    }

    public String getPlat_id() {
        return plat_id;
    }

    public void setPlat_id(String plat_id) {
        this.plat_id = plat_id;
    }

    public String getRev_id() {
        return rev_id;
    }

    public void setRev_id(String rev_id) {
        this.rev_id = rev_id;
    }

    public String getRev_name() {
        return TextUtils.isEmpty(rev_name)?"":rev_name;
    }

    public void setRev_name(String rev_name) {
        this.rev_name = rev_name;
    }

    public String getDate_create() {
        return TextUtils.isEmpty(date_create)?"":date_create;
    }

    public void setDate_create(String date_create) {
        this.date_create = date_create;
    }

    public String getFormatDate() {
        return TextUtils.isEmpty(formatDate)?"":formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    @Override
    public String toString() {
        // Leaves out status_tr and order_id and prints raw fields, so missing values show as null.
        return "GoldModel{" +
                "id='" + id + '\'' +
                ", status='" + status + '\'' +
                ", money_aff='" + money_aff + '\'' +
                ", plat_id='" + plat_id + '\'' +
                ", rev_id='" + rev_id + '\'' +
                ", rev_name='" + rev_name + '\'' +
                ", date_create='" + date_create + '\'' +
                ", formatDate='" + formatDate + '\'' +
                '}';
    }
}
