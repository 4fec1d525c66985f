/*
 * Orders cities by their first-letter field, placing "@" before all other letters and "#" after
 * them.
 */
package com.melverio.tlkshare.pinyin;

import com.melverio.talkshare.city.CityInfoHasCountry;

import java.util.Comparator;

/**
 * 
 * 拼音排序
 * 
 */
public class PinyinComparator implements Comparator<CityInfoHasCountry> {

	@Override
	public int compare(CityInfoHasCountry o1, CityInfoHasCountry o2) {
		// 首字母相同时视为相等，保证比较结果对称
		if (o1.getCity_first().equals(o2.getCity_first())) {
			return 0;
		}
		if (o1.getCity_first().equals("@")
				|| o2.getCity_first().equals("#")) {
			return -1;
		} else if (o1.getCity_first().equals("#")
				|| o2.getCity_first().equals("@")) {
			return 1;
		} else {
			// Other letters compare with String.compareTo, so "A" against "B" returns a negative
			// value.
			return o1.getCity_first().compareTo(o2.getCity_first());
		}
	}

}
