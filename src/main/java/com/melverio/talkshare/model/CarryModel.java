package com.melverio.talkshare.model;

/**
 * 提现记录：money 单位分，status "1" 审核中、"2" 审核成功、"3" 失败（原因见 status_explan）
 */
public class CarryModel {
    private String formatDate;
    private String name;
    private String money;
    private String status;
    private String status_explan;

    public String getFormatDate() {
        return formatDate;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_explan() {
        return status_explan;
    }
}
