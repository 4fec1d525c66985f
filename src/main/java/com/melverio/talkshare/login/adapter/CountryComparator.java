/*
 * Orders country entries by their sortLetters value: equal keys tie, "@" comes first, "#" and the
 * "当前" and "热门" labels are pushed back, and other keys compare as plain strings.
 */
package com.melverio.talkshare.login.adapter;

import java.util.Comparator;

/**
 * @Description: 排序
 */

public class CountryComparator implements Comparator<CountrySortModel> {
    @Override
    public int compare(CountrySortModel o1, CountrySortModel o2) {
        int ret = 1;
        if (o1.sortLetters.equals(o2.sortLetters)) {
            ret = 0;
        } else if ((o1.sortLetters.equals("@") || o2.sortLetters.equals("#"))) {
            // Checked before the "#" branch, so "@" against "#" yields -1.
            ret = -1;
        } else if (o1.sortLetters.equals("#") || o2.sortLetters.equals("@")
                || o1.sortLetters.equals("当前") || o2.sortLetters.equals("当前")
                || o1.sortLetters.equals("热门") || o2.sortLetters.equals("热门")
                ) {
            ret = 1;
        } else {
            // Plain String.compareTo, so "B" against "A" gives 1, and uppercase letters sort
            // before lowercase.
            ret = o1.sortLetters.compareTo(o2.sortLetters);
        }
        return ret;
    }
}
