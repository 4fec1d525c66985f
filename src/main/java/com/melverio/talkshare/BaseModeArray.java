/*
 * Holds the same code, message and payload envelope as BaseMode, without the page conversion;
 * string getters return "" for null or empty values, and the payload is rendered as Gson JSON or
 * via toString.
 */
package com.melverio.talkshare;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Description: HTTP请求返回的封包
 */

public class BaseModeArray implements Serializable {

    private String backcode;
    private Object backdata;
    private String backmsg;

    public String getBackcode() {
        return TextUtils.isEmpty(backcode) ? "" : backcode;
    }

    public String getBackdata() {
        // Gson serializes the untyped payload, so a String set through setBackdata comes back
        // quoted, e.g. ok becomes "ok".
        return null == backdata ? "" : new Gson().toJson(backdata);
    }

    public String getStrBackdata() {
        return null == backdata ? "" : backdata.toString();
    }

    public String getBackmsg() {
        return TextUtils.isEmpty(backmsg) ? "" : backmsg;
    }

    public void setBackcode(String backcode) {
        this.backcode = backcode;
    }

    public void setBackdata(String backdata) {
        this.backdata = backdata;
    }

    public void setBackmsg(String backmsg) {
        this.backmsg = backmsg;
    }

    @Override
    public String toString() {
        return "BaseMode{" +
                "backcode='" + backcode + '\'' +
                ", backmsg='" + backmsg + '\'' +
                ", backdata=" + backdata +
                '}';
    }
}
