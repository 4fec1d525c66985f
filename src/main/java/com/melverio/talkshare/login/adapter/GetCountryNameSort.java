package com.melverio.talkshare.login.adapter;

import android.text.TextUtils;

/**
 * @Description: 由拼音 key 得到分组字母
 */
public class GetCountryNameSort {

    /**
     * 首字母大写；不是字母时为 "#"；key 为空时为 null
     */
    public String getSortLetterBySortKey(String sortKey) {
        if (TextUtils.isEmpty(sortKey)) {
            return null;
        }
        String letter = sortKey.substring(0, 1).toUpperCase();
        return letter.matches("[A-Z]") ? letter : "#";
    }
}
