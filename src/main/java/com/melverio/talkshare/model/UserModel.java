/*
 * Holds a user's profile and relation flags: identity strings, counts kept as strings, int flags,
 * chat settings and a phone field, with getters, setters and a toString. The initializers make a
 * new object read mid and signature as empty, most counters as "0" and sum_active as "1". getHead
 * is the only accessor that changes what it returns: it turns a null or empty head into an empty
 * string.
 */
package com.melverio.talkshare.model;

import android.text.TextUtils;

import java.io.Serializable;

public class UserModel implements Serializable {
    /**
     * The initial values come from the field initializers. A setter given null still stores null,
     * so later reads are not guaranteed these defaults.
     */
    private String mid = "",
            uname,
            head,
            signature = "",
            birthday,
            sum_arts = "0",
            sum_attention = "0",
            sum_fans = "0",
            level = "0",
            sum_active = "1", next_exp = "0";
    /**
     * Unset ints, such as sex here and the flag fields below, read 0.
     */
    private int sex;
    private String city_id;

    private String ALLOW_PRIVATE_LETTER;//是否开启私信功能 1 开启，0 关闭

    /**
     * This flag is a String rather than an int, so callers compare it as the text "1" or "0".
     */
    public String getALLOW_PRIVATE_LETTER() {
        return ALLOW_PRIVATE_LETTER;
    }

    public void setALLOW_PRIVATE_LETTER(String ALLOW_PRIVATE_LETTER) {
        this.ALLOW_PRIVATE_LETTER = ALLOW_PRIVATE_LETTER;
    }


    private int is_attention;//我是否已关注对方  0未关注，1为关注
    private int score;

    public int getIs_my_black() {
        return is_my_black;
    }

    public void setIs_my_black(int is_my_black) {
        this.is_my_black = is_my_black;
    }

    private int is_my_black;//我是否拉黑对方  是否被拉黑0否，1 是

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    private String remarks;//好友备注

    public String getBACKGROUP() {
        return BACKGROUP;
    }

    public void setBACKGROUP(String BACKGROUP) {
        this.BACKGROUP = BACKGROUP;
    }

    public int getImgs_count() {
        return imgs_count;
    }

    public void setImgs_count(int imgs_count) {
        this.imgs_count = imgs_count;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    public int getIs_black() {
        return is_black;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    private int is_black;//黑名单 是否被拉黑0否，1 是  是否已拉黑0否，1 是

    private String BACKGROUP;//聊天背景
    private int imgs_count;//聊天记录图片

    private int is_friend;//是否是好友 0 非好友，1 好友

    private int cert_status;

    public int getCert_status() {
        return cert_status;
    }

    public void setCert_status(int cert_status) {
        this.cert_status = cert_status;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    private String phone;//电话

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Returned as text. Because of the initializer it reads "1" until changed, unlike the other
     * counters, which start at "0".
     */
    public String getSum_active() {
        return sum_active;
    }

    public void setSum_active(String sum_active) {
        this.sum_active = sum_active;
    }

    public String getNext_exp() {
        return next_exp;
    }

    public void setNext_exp(String next_exp) {
        this.next_exp = next_exp;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    /**
     * Uses TextUtils.isEmpty to map both null and "" to "", so getHead never returns null. Any
     * other value, including whitespace-only text, is returned unchanged.
     */
    public String getHead() {
        return TextUtils.isEmpty(head) ? "" : head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * The counts are held as strings, so arithmetic on them needs parsing first. Each reads "0"
     * until set.
     */
    public String getSum_arts() {
        return sum_arts;
    }

    public void setSum_arts(String sum_arts) {
        this.sum_arts = sum_arts;
    }

    public String getSum_attention() {
        return sum_attention;
    }

    public void setSum_attention(String sum_attention) {
        this.sum_attention = sum_attention;
    }

    public String getSum_fans() {
        return sum_fans;
    }

    public void setSum_fans(String sum_fans) {
        this.sum_fans = sum_fans;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Lists sixteen fields. It prints the raw head field rather than getHead's result, so a null
     * head shows as head='null'. It leaves out the chat, friend, block, remarks and cert fields.
     */
    @Override
    public String toString() {
        return "UserModel{" +
                "mid='" + mid + '\'' +
                ", uname='" + uname + '\'' +
                ", head='" + head + '\'' +
                ", signature='" + signature + '\'' +
                ", birthday='" + birthday + '\'' +
                ", sum_arts='" + sum_arts + '\'' +
                ", sex=" + sex +
                ", sum_attention='" + sum_attention + '\'' +
                ", sum_fans='" + sum_fans + '\'' +
                ", level='" + level + '\'' +
                ", sum_active='" + sum_active + '\'' +
                ", next_exp='" + next_exp + '\'' +
                ", city_id='" + city_id + '\'' +
                ", is_attention=" + is_attention +
                ", score=" + score +
                ", phone='" + phone + '\'' +
                '}';
    }
}
