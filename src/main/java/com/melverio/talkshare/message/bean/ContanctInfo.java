package com.melverio.talkshare.message.bean;

/**
 * 通讯录联系人。上传时只带 phone 和 contactName；服务器返回的已注册用户（ourMember）另带
 * mid、resultName（昵称）、head 以及是否已关注（isAttention）
 */
public class ContanctInfo {
    private String phone;
    private String contactName;
    private String mid;
    private String resultName;
    private String head;
    private boolean isAttention;

    public ContanctInfo(String phone, String contactName) {
        this.phone = phone;
        this.contactName = contactName;
    }

    public String getPhone() {
        return phone;
    }

    public String getContactName() {
        return contactName;
    }

    public String getMid() {
        return mid;
    }

    /**
     * 不是本应用用户的联系人没有昵称，返回空串
     */
    public String getResultName() {
        return resultName == null ? "" : resultName;
    }

    public String getHead() {
        return head;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    /**
     * 服务器匹配到了注册用户（带 mid）的联系人才是本应用的成员
     */
    public boolean isMyMember() {
        return mid != null && mid.length() > 0 && !"0".equals(mid);
    }
}
