/*
 * Serializable record for one comment plus a copy of the comment it replies to, held in the y_
 * fields: the parent's id, text, user name, user id, status and hidden flag. Every field has an
 * independent getter and setter, with no call order. The getters for content, y_content, uname,
 * head, formatDate and y_uname fall back to "" for null or empty, while at_mid, at_uname and
 * date_create come back exactly as stored.
 */
package com.melverio.talkshare.model;

import android.text.TextUtils;

import java.io.Serializable;

public class NewComments implements Serializable{
    private long id;//当前评论唯一id
    private String content;
    /**
     * Both at_ fields are Strings returned with no default, so an unset value is null, not "".
     */
    private String at_mid;
    private String at_uname;
    private String y_content;//父评论

    public String getAt_mid() {
        return at_mid;
    }

    public void setAt_mid(String at_mid) {
        this.at_mid = at_mid;
    }

    public String getAt_uname() {
        return at_uname;
    }

    public void setAt_uname(String at_uname) {
        this.at_uname = at_uname;
    }

    private long y_id;//父评论唯一id
    private int is_praise;
    /**
     * Independent of the long status field; nothing here derives one from the other.
     */
    private int y_status;//父评论状态  0表示已删除   1表示未删除
    private long sum_praise;//点赞数
    private long sum_comment;//评论数
    private long mid;
    private int is_y_hidden;//父评论是否隐藏
    private String uname;
    private String head;
    private String date_create;
    /**
     * formatDate and date_create are set separately; neither is computed from the other here.
     */
    private String formatDate;
    private long status;

    public long getY_id() {
        return y_id;
    }

    public void setY_id(long y_id) {
        this.y_id = y_id;
    }

    public int getY_status() {
        return y_status;
    }

    public void setY_status(int y_status) {
        this.y_status = y_status;
    }

    public int getIs_y_hidden() {
        return is_y_hidden;
    }

    public void setIs_y_hidden(int is_y_hidden) {
        this.is_y_hidden = is_y_hidden;
    }

    /**
     * Returns "" when the parent text is null or empty, so a reply with no parent text can be
     * rendered without a null check.
     */
    public String getY_content() {
        return TextUtils.isEmpty(y_content)?"":y_content;
    }

    public void setY_content(String y_content) {
        this.y_content = y_content;
    }

    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public int getIs_hidden() {
        return is_hidden;
    }

    public void setIs_hidden(int is_hidden) {
        this.is_hidden = is_hidden;
    }

    private long group_id;

    public String getY_uname() {
        return TextUtils.isEmpty(y_uname)?"":y_uname;
    }

    public void setY_uname(String y_uname) {
        this.y_uname = y_uname;
    }

    /**
     * y_mid is an int while mid is a long; in a comparison Java widens y_mid, so 7 == 7L holds.
     */
    public int getY_mid() {
        return y_mid;
    }

    public void setY_mid(int y_mid) {
        this.y_mid = y_mid;
    }

    private String y_uname;//父评论用户名
    private int y_mid;//父评论用户id
    private int is_hidden;
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return TextUtils.isEmpty(content)?"":content;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSum_praise() {
        return sum_praise;
    }

    public void setSum_praise(long sum_praise) {
        this.sum_praise = sum_praise;
    }

    public long getSum_comment() {
        return sum_comment;
    }

    public void setSum_comment(long sum_comment) {
        this.sum_comment = sum_comment;
    }

    public long getMid() {
        return mid;
    }

    /**
     * Decimal text of mid, e.g. 1005 gives "1005"; an unset mid gives "0".
     */
    public String getStringMid() {
        return String.valueOf(mid);
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public String getUname() {
        return TextUtils.isEmpty(uname)?"":uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getHead() {
        return TextUtils.isEmpty(head)?"":head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getDate_create() {
        return date_create;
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

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    /**
     * Reads the fields directly, so null content or uname prints as "null". The at_, y_,
     * is_praise, group_id and is_hidden fields are not included.
     */
    @Override
    public String toString() {
        return "NewComments{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", sum_praise=" + sum_praise +
                ", sum_comment=" + sum_comment +
                ", mid=" + mid +
                ", uname='" + uname + '\'' +
                ", head='" + head + '\'' +
                ", date_create='" + date_create + '\'' +
                ", formatDate='" + formatDate + '\'' +
                ", status=" + status +
                '}';
    }
}
