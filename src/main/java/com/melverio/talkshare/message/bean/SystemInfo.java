/*
 * A data holder for one system message: sender and receiver ids, a string type, title, text,
 * creation date, read flag and several integer codes for reservation and review notices. Getters
 * for contents, _id, artId, dateCreate and title pass the stored value through
 * StringUtil.emptyHandle, while every other getter returns the stored field unchanged. Nothing is
 * checked or converted on the way in, since each setter stores its argument as given.
 */
package com.melverio.talkshare.message.bean;

import com.melverio.talkshare.util.blur.StringUtil;

public class SystemInfo {
    private String fmid;//发送方的用户mID
    private String status;//是否结成好友

    private String type;//验证消息 'verify'
    private String dateCreate;// 创建日期
    private String tmid;
    private String msg;//系统消息的信息，
    private String title;//notification、 comment、 praise 的title 消息标题
    private String _id;
    private String artId;
    private String isRead;//是否已读消息---'N'未读 未读显示 标示
    //根据type 的值决定跳转界面带的参数，与contents 并不是一样的意思
    private String contents;

    /**
     * Reads typeNameId, which is declared just below these accessors; its value codes are listed
     * beside the field.
     */
    public int getTypeNameId() {
        return typeNameId;
    }

    public void setTypeNameId(int typeNameId) {
        this.typeNameId = typeNameId;
    }

    //1 预约推广提醒 2 预约到期提醒 3 收益提醒
    private int typeNameId;


    /**
     * Unlike getMsg, this goes through StringUtil.emptyHandle, so callers of the two text getters
     * can see a different value for the same unset field.
     */
    public String getContents() {
        return StringUtil.emptyHandle(contents);
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    /**
     * The accessor names keep the field's t prefix, which is why they read gettTypeId and
     * settTypeId.
     */
    public int gettTypeId() {
        return tTypeId;
    }

    public void settTypeId(int tTypeId) {
        this.tTypeId = tTypeId;
    }

    //tTypeId 加了一个ID后缀
    private int tTypeId;

    //预约消息的tTypeId 1 推广 2提醒 3到期  5后台审核未通过(tType 为103) 6后台审核通过(tType 为103)
    private int tType;
    //100、101、102、200、 300
    private int pointId;
    //statusCtl '1' 已读、'2' 未读 '3' 删除
    private int statusCtl;

    //是否可以点击跳转
    private int isJump;

    public int getIsJump() {
        return isJump;
    }

    public void setIsJump(int isJump) {
        this.isJump = isJump;
    }

    public int gettType() {
        return tType;
    }

    public void settType(int tType) {
        this.tType = tType;
    }

    public int getPointId() {
        return pointId;
    }

    public void setPointId(int pointId) {
        this.pointId = pointId;
    }

    public int getStatusCtl() {
        return statusCtl;
    }

    public void setStatusCtl(int statusCtl) {
        this.statusCtl = statusCtl;
    }

    /**
     * The server-side id is also routed through emptyHandle, as are artId, dateCreate and title
     * below.
     */
    public String get_id() {
        return StringUtil.emptyHandle(_id);
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getArtId() {
        return StringUtil.emptyHandle(artId);
    }

    public void setArtId(String artId) {
        this.artId = artId;
    }


    public String getFmid() {
        return fmid;
    }

    public void setFmid(String fmid) {
        this.fmid = fmid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDateCreate() {
        return StringUtil.emptyHandle(dateCreate);
    }

    public void setDateCreate(String dateCreate) {
        this.dateCreate = dateCreate;
    }


    public String getTmid() {
        return tmid;
    }


    public void setTmid(String tmid) {
        this.tmid = tmid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return StringUtil.emptyHandle(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the raw isRead string, so callers compare it with 'N' themselves. It is separate
     * from the integer statusCtl above.
     */
    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
