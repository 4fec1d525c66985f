/*
 * Orders CityBeen items by getFiretName: equal names tie, "@" sorts first, "#" sorts last, and all
 * others follow String.compareTo.
 */
package com.melverio.talkshare.pinyin.util;

import com.melverio.talkshare.home.been.CityBeen;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CityBeen> {

    public int compare(CityBeen o1, CityBeen o2) {
        if (o1.getFiretName().equals(o2.getFiretName())) {
            return 0;
        }
        if (o1.getFiretName().equals("@") || o2.getFiretName().equals("#")) {
            return -1;
        } else if (o1.getFiretName().equals("#") || o2.getFiretName().equals("@")) {
            return 1;
        } else {
            return o1.getFiretName().compareTo(o2.getFiretName());
        }
    }

}
