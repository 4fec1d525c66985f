/*
 * Serializable data holder for a user entry: identity, display name, two image fields and money
 * and count figures. It also holds nested entries of the same type: one in hoting and lists for
 * reward, fans and beReward. One object can therefore carry a whole tree that is serialized
 * together. It has only plain getters and setters with no checks, so any field, including the
 * lists, may be null.
 */
package com.melverio.talkshare.find;

import java.io.Serializable;
import java.util.ArrayList;

public class CenterListBeen implements Serializable{
    /**
     * headImage and head are separate fields with separate accessors; setting one leaves the other
     * unchanged.
     */
    private String headImage;

    private String mid;
    private String head;
    private String uname;
    /**
     * Money and count figures are kept as strings, so callers must parse them before doing
     * arithmetic.
     */
    private String new_sum_money;
    private String new_count_mid;
    private String all_count_mid;
    /**
     * Serializing an entry also serializes every nested entry reachable through this field and the
     * three lists.
     */
    private CenterListBeen hoting;
    private ArrayList<CenterListBeen> reward;
    private ArrayList<CenterListBeen> fans;
    private ArrayList<CenterListBeen> beReward;

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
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

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getNew_sum_money() {
        return new_sum_money;
    }

    public void setNew_sum_money(String new_sum_money) {
        this.new_sum_money = new_sum_money;
    }

    public String getNew_count_mid() {
        return new_count_mid;
    }

    public void setNew_count_mid(String new_count_mid) {
        this.new_count_mid = new_count_mid;
    }

    public String getAll_count_mid() {
        return all_count_mid;
    }

    public void setAll_count_mid(String all_count_mid) {
        this.all_count_mid = all_count_mid;
    }

    public CenterListBeen getHoting() {
        return hoting;
    }

    public void setHoting(CenterListBeen hoting) {
        this.hoting = hoting;
    }

    public ArrayList<CenterListBeen> getReward() {
        return reward;
    }

    public void setReward(ArrayList<CenterListBeen> reward) {
        this.reward = reward;
    }

    public ArrayList<CenterListBeen> getFans() {
        return fans;
    }

    public void setFans(ArrayList<CenterListBeen> fans) {
        this.fans = fans;
    }

    public ArrayList<CenterListBeen> getBeReward() {
        return beReward;
    }

    public void setBeReward(ArrayList<CenterListBeen> beReward) {
        this.beReward = beReward;
    }
}
