/*
 * Group record whose string fields are set from outside and read back mostly through
 * StringUtil.emptyHandle, so tname, icon, intro, remark, role, groupId and groupRemark come back
 * filtered. owner, remind and tid are returned exactly as stored and may be null. The member count
 * is kept as a string and parsed to an int on each read. MAX_GROUP_MEMBER_SIZE and GROUP_OWNER are
 * shared constants for other classes to compare against.
 */
package com.melverio.talkshare.message.bean;

import android.text.TextUtils;

import com.melverio.talkshare.util.blur.StringUtil;

public class GroupInfo {
    public static final int MAX_GROUP_MEMBER_SIZE = 200;
    public static final String GROUP_OWNER = "owner";

    private String owner;
    private String remind;
    private String groupId;
    private String tid;
    private String tname;
    private String remark;
    private String icon;
    private String intro;
    private String peopleNum;
    private String role;
    private String groupRemark;

    public String getGroupRemark() {
        return StringUtil.emptyHandle(groupRemark);
    }

    public void setGroupRemark(String groupRemark) {
        this.groupRemark = groupRemark;
    }

    /**
     * Returned raw, unlike most getters here, so callers must handle null.
     */
    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getRemark() {
        return StringUtil.emptyHandle(remark);
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRole() {
        return StringUtil.emptyHandle(role);
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getGroupId() {
        return StringUtil.emptyHandle(groupId);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Returned raw and may be null, unlike the filtered groupId.
     */
    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTname() {
        return StringUtil.emptyHandle(tname);
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getIcon() {
        return StringUtil.emptyHandle(icon);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Null or "" gives 0 and "12" gives 12; any text Integer.parseInt rejects, such as "12 " or
     * "abc", throws NumberFormatException.
     */
    public int getPeopleNum() {
        return TextUtils.isEmpty(peopleNum) ? 0 : Integer.parseInt(peopleNum);
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getIntro() {
        return StringUtil.emptyHandle(intro);
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
