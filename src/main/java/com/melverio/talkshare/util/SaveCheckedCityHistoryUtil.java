/*
 * Keeps up to three recently chosen cities in one SharedPreferences string under
 * "SelectCityHistory", with entries joined by a fixed separator. saveCityHistory reads that
 * string, moves or inserts the chosen city, writes it back, then notifies the listener.
 * getCityHistory reads the same string and fills up to three TextViews. Both methods must use the
 * same key and separator.
 */
package com.melverio.talkshare.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.talkshare.home.adapter.CheckedCityInterface;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

/**
 * 保存选择的历史城市
 */

public class SaveCheckedCityHistoryUtil {
    /**
     * 历史城市设置
     */
    public static void getCityHistory(TextView historyCity1, TextView historyCity2, TextView historyCity3, LinearLayout historyLine, TextView historyCityTxt) {
        String homeCheckCityHistoryCity = SharedPreferencesUtil.getInstance().getStringData("SelectCityHistory");
        //历史地址，一行取三个
        if (!TextUtils.isEmpty(homeCheckCityHistoryCity)) {
            // split drops trailing empty strings, so a value that is only the separator yields
            // zero entries.
            String[] historys = homeCheckCityHistoryCity.split("<-!XT_S_H_WH!->");
            int historySize = historys.length;
            // Entries after the third are ignored. Views without an entry keep whatever state they
            // already had.
            for (int i = 0; i < historySize; i++) {
                switch (i) {
                    case 0:
                        historyCity1.setText(historys[0]);
                        historyCity1.setVisibility(View.VISIBLE);

                        break;

                    case 1:
                        historyCity2.setText(historys[1]);
                        historyCity2.setVisibility(View.VISIBLE);

                        break;

                    case 2:
                        historyCity3.setText(historys[2]);
                        historyCity3.setVisibility(View.VISIBLE);

                        break;
                }
            }
            // A value made only of separators splits to zero entries, so this keeps the history
            // row hidden in that case.
            if (historySize != 0) {
                historyLine.setVisibility(View.VISIBLE);
                historyCityTxt.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * 保存选择地址的历史纪录
     */
    public static void saveCityHistory(String selectCity, CheckedCityInterface checkedCityInterface) {
        //保存选择的历史地址纪录
        String saveHistory = "";
        String splitStr = "<-!XT_S_H_WH!->";
        String homeCheckCityHistoryCity = SharedPreferencesUtil.getInstance().getStringData("SelectCityHistory");
        if (!TextUtils.isEmpty(homeCheckCityHistoryCity)) {
            String[] historys = homeCheckCityHistoryCity.split(splitStr);
            int historySize = historys.length;
            switch (historySize) {
                case 0:
                    saveHistory = selectCity + splitStr;
                    break;
                case 1:
                    // For example, stored "Paris" plus separator splits to [Paris]. Choosing Paris
                    // keeps it; choosing Rome stores Paris, then Rome, so here the new city goes
                    // last.
                    if (selectCity.equals(historys[0])) {
                        saveHistory = historys[0] + splitStr;
                    } else {
                        saveHistory = historys[0] + splitStr + selectCity;
                    }
                    break;
                case 2:
                case 3:
                    saveHistory = getHistorySave(historys, historySize, selectCity, splitStr);
                    break;
            }
        } else {
            saveHistory = selectCity + splitStr;
        }
        SharedPreferencesUtil.getInstance().saveStringData("SelectCityHistory", saveHistory);
        // The listener runs only after the new history is saved, and null is allowed.
        if (checkedCityInterface != null) {
            checkedCityInterface.checkedCityListener(selectCity);
        }
    }

    /**
     * Reorders the caller's array in place so that selectCity comes first.
     */
    private static String getHistorySave(String[] historys, int historySize, String selectCity, String splitStr) {
        String saveHistory = null;
        boolean hasSame = false;
        for (int i = 0; i < historySize; i++) {
            if (selectCity.equals(historys[i])) {
                // A match at index 2 rotates [A,B,C] into [C,A,B]. A match at 0 or 1 swaps with
                // the head: choosing B gives [B,A,C], and choosing A changes nothing.
                if (i == 2) {
                    String str0 = historys[0];
                    historys[0] = selectCity;
                    historys[2] = historys[1];
                    historys[1] = str0;
                } else {
                    String str0 = historys[0];
                    historys[0] = selectCity;
                    historys[i] = str0;
                }
                hasSame = true;
            }
        }
        if (hasSame) {
            switch (historySize) {
                case 2:
                    saveHistory = historys[0] + splitStr + historys[1];
                    break;
                case 3:
                    saveHistory = historys[0] + splitStr + historys[1] + splitStr + historys[2];
                    break;
            }
        } else {
            // A new city is prepended and only two old entries are kept, so [A,B,C] plus D gives
            // D, A, B.
            saveHistory = selectCity + splitStr + historys[0] + splitStr + historys[1];
        }
        return saveHistory;

    }

}
