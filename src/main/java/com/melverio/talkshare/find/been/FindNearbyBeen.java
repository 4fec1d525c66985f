/*
 * Holds one nearby-user record and formats two of its fields for display. Birthday becomes a whole
 * number and distance becomes a short meter or kilometer label, while name and head pass through
 * StringUtil.emptyHandle.
 */
package com.melverio.talkshare.find.been;

import android.text.TextUtils;

import com.melverio.talkshare.util.blur.StringUtil;

import java.io.Serializable;

public class FindNearbyBeen implements Serializable {

    private int mid;
    private int sex;
    private String uname;
    private String head;
    private String birthday;
    private String distance;
    private String point_x;
    private String point_y;
    private String attentStatus;

    /**
     * Builds a record that carries only the loadMore flag; every other field keeps its default of
     * 0 or null.
     */
    public FindNearbyBeen(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public FindNearbyBeen() {
    }

    private boolean loadMore;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getUname() {
        return StringUtil.emptyHandle(uname);
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getHead() {
        return StringUtil.emptyHandle(head);
    }

    public void setHead(String head) {
        this.head = head;
    }

    /**
     * Parses the text as a float and truncates it, so "1995.0" becomes "1995". If parsing throws,
     * the stack trace is printed and the emptyHandle result of the raw text is returned instead.
     */
    public String getBirthday() {
        String birth = "";
        try {
            birth = (int) Float.parseFloat(StringUtil.emptyHandle(birthday)) + "";
        } catch (Exception e) {
            e.printStackTrace();
            birth = StringUtil.emptyHandle(birthday);
        }
        return birth;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPoint_x() {
        return point_x;
    }


    public void setPoint_x(String point_x) {
        this.point_x = point_x;
    }

    public String getPoint_y() {
        return point_y;
    }

    public void setPoint_y(String point_y) {
        this.point_y = point_y;
    }

    public String getAttentStatus() {
        return attentStatus;
    }

    public void setAttentStatus(String attentStatus) {
        this.attentStatus = attentStatus;
    }

    /**
     * Null or empty input gives an empty string. A non-numeric value lets the
     * NumberFormatException from Float.valueOf reach the caller.
     */
    public String getDistance() {
        String distanceStr = "";
        if (TextUtils.isEmpty(distance)) {
            return distanceStr;
        }
        float dis = Float.valueOf(distance);
        // Traced: 300 gives "<500m", 800 gives "<1km" and 1500 gives "1.50km", with two decimals
        // in the default locale. Exactly 1000 falls to the last branch and gives "1000m".
        if (dis < 500) {
            distanceStr = "<500m";
        } else if (dis < 1000) {
            distanceStr = "<1km";
        } else if (dis > 1000) {
            distanceStr = String.format("%.2f", dis / 1000);
            distanceStr += "km";
        } else {
            int meters = (int) dis;
            distanceStr = meters + "m";
        }
        return distanceStr;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
