/*
 * Serializable product entry whose String getters never return null: proName, score and proContent
 * fall back to "", while ttypeId and typeId fall back to "0". proId and money are ints returned as
 * stored.
 */
package com.melverio.talkshare.model;

import android.text.TextUtils;

import java.io.Serializable;

public class ProductVO implements Serializable{

    private int proId;
    private String proName;
    private String ttypeId;
    private String typeId;
    private String score;

    public int getProId() {
        return proId;
    }

    public void setProId(int proId) {
        this.proId = proId;
    }

    public String getProName() {
        return TextUtils.isEmpty(proName)?"":proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getTtypeId() {
        // Returns "0" for null or empty, e.g. null gives "0", "" gives "0" and "3" gives "3", so
        // an absent value still parses with Integer.parseInt.
        return TextUtils.isEmpty(ttypeId)?"0":ttypeId;
    }

    public void setTtypeId(String ttypeId) {
        this.ttypeId = ttypeId;
    }

    public String getTypeId() {
        return TextUtils.isEmpty(typeId)?"0":typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getScore() {
        return TextUtils.isEmpty(score)?"":score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getProContent() {
        return TextUtils.isEmpty(proContent)?"":proContent;
    }

    public void setProContent(String proContent) {
        this.proContent = proContent;
    }

    private int money;

    private String proContent;

}
