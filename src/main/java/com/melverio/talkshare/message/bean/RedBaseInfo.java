/*
 * Holds red-packet summary text, with every count and amount kept as a String; only blessing is
 * read and written through methods.
 */
package com.melverio.talkshare.message.bean;

public class RedBaseInfo {

    private String blessing;
    private String sumRedCount;
    private String surolusMoney;
    private String isOverDue;
    private String rule;
    private String myRed;
    private String isGone;
    private String alreadytokenRedCount;

    public String getBlessing() {
        return blessing;
    }

    public void setBlessing(String blessing) {
        this.blessing = blessing;
    }
}
