package com.melverio.talkshare.model;

import java.io.Serializable;

/**
 * 我的ID：头像、ID、等级，已有经验与升到下一级还差的经验
 */
public class MyIdInfoVo implements Serializable {
    private String mid;
    private String head;
    private String level;
    private int exp;
    private int next_exp;

    public String getMid() {
        return mid;
    }

    public String getHead() {
        return head;
    }

    public String getLevel() {
        return level;
    }

    public int getExp() {
        return exp;
    }

    public int getNext_exp() {
        return next_exp;
    }
}
