/*
 * Holds one exchange record: the order id, status, points spent, a second score value, the item
 * name, the creation time and a formatted time string. Three getters give a default when the value
 * is null or empty. The others return the raw field, so id, status and both date fields may come
 * back null. toString prints every field raw, so it does not use those defaults.
 */
package com.melverio.talkshare.model;

import android.text.TextUtils;

public class ExchangeRecordRes extends BaseResModel{
    private String id;//兑换订单id
    private String status;
    private String score_aff;//消费的积分
    private String score_res;
    private String rev_name;//商品名称
    private String date_create;//兑换时间
    /**
     * The class never derives this from date_create, so the two values are set independently.
     */
    private String formatDate;//兑换时间格式化后

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getScore_aff() {
        // A null or empty value reads as "0", while score_res and rev_name read as "" in the same
        // case.
        return TextUtils.isEmpty(score_aff)?"0":score_aff;
    }

    public void setScore_aff(String score_aff) {
        this.score_aff = score_aff;
    }

    public String getScore_res() {
        return TextUtils.isEmpty(score_res)?"":score_res;
    }

    public void setScore_res(String score_res) {
        this.score_res = score_res;
    }

    public String getRev_name() {
        return TextUtils.isEmpty(rev_name)?"":rev_name;
    }

    public void setRev_name(String rev_name) {
        this.rev_name = rev_name;
    }

    public String getDate_create() {
        return date_create;
    }

    public void setDate_create(String date_create) {
        this.date_create = date_create;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    @Override
    public String toString() {
        return "ExrecordVO{" +
                "id='" + id + '\'' +
                ", status='" + status + '\'' +
                ", score_aff='" + score_aff + '\'' +
                ", score_res='" + score_res + '\'' +
                ", rev_name='" + rev_name + '\'' +
                ", date_create='" + date_create + '\'' +
                ", formatDate='" + formatDate + '\'' +
                '}';
    }
}
