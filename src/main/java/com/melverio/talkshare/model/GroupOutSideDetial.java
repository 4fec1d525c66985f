/*
 * Group summary holding the name, avatar, creation time, description, cloud id, member count and a
 * manager list of MorePraram entries. name, head and g_desc fall back to "" when null or empty.
 * date_create, cloud_id and manager_list come back raw and may be null. The class is Serializable,
 * and the list elements are too, through LookComment.
 */
package com.melverio.talkshare.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class GroupOutSideDetial implements Serializable {

    private String name;
    private String head;
    private String date_create;
    private String g_desc;
    private String cloud_id;
    /**
     * This is a primitive int, so a count that was never set reads as 0 and looks the same as a
     * real count of 0.
     */
    private int user_sum;
    private List<MorePraram> manager_list;

    public String getName() {
        return TextUtils.isEmpty(name)?"":name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getG_desc() {
        return TextUtils.isEmpty(g_desc)?"":g_desc;
    }

    public void setG_desc(String g_desc) {
        this.g_desc = g_desc;
    }

    public String getCloud_id() {
        return cloud_id;
    }

    public void setCloud_id(String cloud_id) {
        this.cloud_id = cloud_id;
    }

    public int getUser_sum() {
        return user_sum;
    }

    public void setUser_sum(int user_sum) {
        this.user_sum = user_sum;
    }

    public List<MorePraram> getManager_list() {
        return manager_list;
    }

    public void setManager_list(List<MorePraram> manager_list) {
        this.manager_list = manager_list;
    }
}
