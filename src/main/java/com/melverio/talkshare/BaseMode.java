/*
 * Holds a response envelope of code, message and payload, and its getters never return null:
 * missing or empty strings become "", and the untyped payload comes back as Gson JSON, as its
 * toString, or converted to BasePageMode.
 */
package com.melverio.talkshare;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melverio.talkshare.articel.bean.BasePageMode;
import com.melverio.talkshare.network.util.GsonUtil;

import java.io.Serializable;

/**
 * Description: HTTP请求返回的封包
 */

public class BaseMode implements Serializable {

    private String backcode;
    private Object backdata;
    private String backmsg;

    public String getBackcode() {
        return TextUtils.isEmpty(backcode) ? "" : backcode;
    }

    public String getBackdata() {
        // Gson quotes strings, so setting "ok" through setBackdata gives "\"ok\"" here, while
        // getStrBackdata gives ok.
        return null == backdata ? "" : new Gson().toJson(backdata);
    }

    public String getStrBackdata() {
        return null == backdata ? "" : backdata.toString();
    }

    public String getBackmsg() {
        return TextUtils.isEmpty(backmsg) ? "" : backmsg;
    }

    public BasePageMode getBackPage() {
        // Serializing to JSON and parsing again maps the untyped payload onto BasePageMode; null
        // when no payload is set.
        return null == backdata ? null : GsonUtil.json2bean(new Gson().toJson(backdata), BasePageMode.class);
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
