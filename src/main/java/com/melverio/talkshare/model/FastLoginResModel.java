/*
 * Login result with two separate integer codes, a list of users, a single user, a name and an id.
 * backcode and back_code are different fields, so setting one never changes the other, and each
 * reads 0 until set.
 */
package com.melverio.talkshare.model;

import java.util.ArrayList;

public class FastLoginResModel extends BaseModel{
    private int backcode;
    private int back_code;
    private ArrayList<UserModel> back_msg;
    private String uname;
    private String mid;
    private UserModel userInfo;

    public int getBackcode() {
        return backcode;
    }

    public void setBackcode(int backcode) {
        this.backcode = backcode;
    }

    public void setBack_msg(ArrayList<UserModel> back_msg) {
        this.back_msg = back_msg;
    }

    public UserModel getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserModel userModel) {
        this.userInfo = userModel;
    }

    public int getBack_code() {
        return back_code;
    }

    public void setBack_code(int back_code) {
        this.back_code = back_code;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * Returns the raw ArrayList type, so elements come back as Object and callers must cast them
     * to UserModel.
     */
    public ArrayList getBack_msg() {
        return back_msg;
    }
}
