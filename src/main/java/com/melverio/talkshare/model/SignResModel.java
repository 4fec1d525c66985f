package com.melverio.talkshare.model;

import java.io.Serializable;

/**
 * Backdata of the older sign-in, publishing and upload-token answers: the points won, the label, the upload token.
 */
public class SignResModel implements Serializable {

    private int score;
    private int lable;
    private String token;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getLable() {
        return lable;
    }

    public void setLable(int lable) {
        this.lable = lable;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
