/*
 * Group details: the group info, a disturb value kept as text, an int role type, a name card and a
 * member list. The nested DetialInfo carries the group's own fields, and most of its String
 * getters replace null or empty with "". Every class involved is Serializable, so the whole tree,
 * including the MorePraram list, can go through Java serialization.
 */
package com.melverio.talkshare.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class GroupDetial implements Serializable {

    private DetialInfo info;
    private String disturb;
    private int type_role;
    private String name_card;

    public String getName_card() {
        // A null or empty value reads as "", while disturb is returned raw and may be null.
        return TextUtils.isEmpty(name_card)?"":name_card;
    }

    public void setName_card(String name_card) {
        this.name_card = name_card;
    }

    public List<MorePraram> getUser_list() {
        return user_list;
    }

    public void setUser_list(List<MorePraram> user_list) {
        this.user_list = user_list;
    }

    /**
     * Declaring this field after its accessors makes no difference in Java; it is still null until
     * set.
     */
    private List<MorePraram> user_list;

    public DetialInfo getInfo() {
        return info;
    }

    public void setInfo(DetialInfo info) {
        this.info = info;
    }

    public String getDisturb() {
        return disturb;
    }

    public void setDisturb(String disturb) {
        this.disturb = disturb;
    }

    public int getType_role() {
        return type_role;
    }

    public void setType_role(int type_role) {
        this.type_role = type_role;
    }

/**
 * As a non-static inner class, each DetialInfo keeps a hidden reference to its enclosing
 * GroupDetial. That class is Serializable too, so serializing a DetialInfo also writes the outer
 * object.
 */
public class DetialInfo implements Serializable {

        private String g_desc;
        private String cloud_id;
        private String mid;
        private String name;
        /**
         * id is a primitive long, so a missing value reads as 0, while mid stays a String that may
         * be null.
         */
        private long id;
        private String head;
        private String date_create;

        public String getG_desc() {
            return TextUtils.isEmpty(g_desc)?"":g_desc;
        }

        public void setG_desc(String g_desc) {
            this.g_desc = g_desc;
        }

        public String getCloud_id() {
            return TextUtils.isEmpty(cloud_id)?"":cloud_id;
        }

        public void setCloud_id(String cloud_id) {
            this.cloud_id = cloud_id;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getName() {
            return TextUtils.isEmpty(name)?"":name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getHead() {
            return TextUtils.isEmpty(head)?"":head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getDate_create() {
            return TextUtils.isEmpty(date_create)?"":date_create;
        }

        public void setDate_create(String date_create) {
            this.date_create = date_create;
        }
    }
}
