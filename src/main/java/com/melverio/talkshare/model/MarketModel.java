/*
 * One market item: id, name, description, score, image address and a type id, all kept as strings.
 * Only getPro_name replaces null or empty with ""; every other getter returns its field raw. The
 * class is Serializable, so an item can go through Java serialization as a whole.
 */
package com.melverio.talkshare.model;

import android.text.TextUtils;

import java.io.Serializable;

public class MarketModel implements Serializable {
    private String id;
    private String pro_name;
    private String explan;
    /**
     * The score is kept as text, so code that parses it as a number has to handle null and
     * non-numeric values itself.
     */
    private String score;
    private String img_url;
    private String a_type_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPro_name() {
        return TextUtils.isEmpty(pro_name) ? "" : pro_name;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public String getExplan() {
        return explan;
    }

    public void setExplan(String explan) {
        this.explan = explan;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getA_type_id() {
        return a_type_id;
    }

    public void setA_type_id(String a_type_id) {
        this.a_type_id = a_type_id;
    }

    @Override
    public String toString() {
        // Prints raw fields, so a missing pro_name shows as null here even though its getter
        // returns "".
        return "MarketModel{" +
                "id='" + id + '\'' +
                ", pro_name='" + pro_name + '\'' +
                ", explan='" + explan + '\'' +
                ", score='" + score + '\'' +
                ", img_url='" + img_url + '\'' +
                ", a_type_id='" + a_type_id + '\'' +
                '}';
    }
}
