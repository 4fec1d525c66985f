package com.melverio.talkshare.model;

/**
 * One exchange order of the points market (/Order): the product and how many, the points it cost,
 * its status (1 exchanging, 2 done, 3 failed), the service's note and when it was made.
 */
public class ExchangeModel {
    private int id, status, sum_buy, score;
    private String pro_name, ser_info, date_create;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getSum_buy() {
        return sum_buy;
    }

    public int getScore() {
        return score;
    }

    public String getPro_name() {
        return pro_name;
    }

    public String getSer_info() {
        return ser_info;
    }

    public String getDate_create() {
        return date_create;
    }
}
