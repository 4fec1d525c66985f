/*
 * Holds one popularity-ranking row: a user id, a head, a name and three counts, plus an isEnd flag
 * that has its own constructor.
 */
package com.melverio.talkshare.find.been;

import com.melverio.talkshare.util.blur.StringUtil;

import java.io.Serializable;

public class PopularityBeen implements Serializable {
    //人气榜单
    private int newCountMoney;
    private int mid;//用戶ID
    private String head;
    private String uname;
    private int newCountMid;
    private int all_count_mid;

    /**
     * This flag is not part of the user data. The boolean constructor builds a row carrying only
     * this flag, with all counts at 0 and all strings null.
     */
    private boolean isEnd;

    public PopularityBeen(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public PopularityBeen() {
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public int getNewCountMoney() {
        return newCountMoney;
    }

    public void setNewCountMoney(int newCountMoney) {
        this.newCountMoney = newCountMoney;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    /**
     * Only head goes through StringUtil.emptyHandle; getUname returns the stored value as is, so
     * it can be null.
     */
    public String getHead() {
        return StringUtil.emptyHandle(head);
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public int getNewCountMid() {
        return newCountMid;
    }

    public void setNewCountMid(int newCountMid) {
        this.newCountMid = newCountMid;
    }

    public int getAll_count_mid() {
        return all_count_mid;
    }

    public void setAll_count_mid(int all_count_mid) {
        this.all_count_mid = all_count_mid;
    }
}
