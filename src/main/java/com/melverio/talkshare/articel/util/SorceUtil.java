/*
 * Parses a JSON array of SorceBeen records once, in the constructor. getSorce then reads the score
 * of the first record and shows it in a toast.
 */
package com.melverio.talkshare.articel.util;

import android.text.TextUtils;

import com.melverio.talkshare.articel.bean.SorceBeen;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.util.ToastUtil;

import java.util.List;

/**
 * 管理积分的积分
 */

public class SorceUtil {
    List<SorceBeen> sorces;
    String json;

    public SorceUtil(String json) {
        this.json = json;
        // An empty or null json leaves sorces null, so getSorce returns 0 and shows no toast.
        if (!TextUtils.isEmpty(this.json)) {
            sorces = GsonUtil.jsonToArrayList(json, SorceBeen.class);
        }
    }

    public int getSorce() {
        int sorce = 0;
        if (sorces != null && !sorces.isEmpty()) {
            sorce = sorces.get(0).getScore();
            ToastUtil.show("你获取了" + sorce + "积分");
        }
        return sorce;
    }
}
