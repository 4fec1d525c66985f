package com.melverio.talkshare.model;

/**
 * 一条系统消息（/Message/getMsgTypeList?type=0）：point_type 为消息的种类（0 系统，6 入群邀请，8 入群申请……），
 * point_id、point_mid 为它指向的对象和人，type_ctl 为邀请、申请的处理结果（"0" 未处理，"1" 同意，"2" 拒绝），
 * articleId 为可以打开的文章（-1 没有）。
 */
public class SysMsgModel {
    private int id;
    private String title;
    private String content;
    private String date_create;
    private int point_type;
    private int point_id;
    private int point_mid;
    private String type_ctl;
    private int is_read;
    private int articleId = -1;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate_create() {
        return date_create;
    }

    public int getPoint_type() {
        return point_type;
    }

    public int getPoint_id() {
        return point_id;
    }

    public int getPoint_mid() {
        return point_mid;
    }

    public String getType_ctl() {
        return type_ctl;
    }

    public void setType_ctl(String type_ctl) {
        this.type_ctl = type_ctl;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getArticleId() {
        return articleId;
    }
}
