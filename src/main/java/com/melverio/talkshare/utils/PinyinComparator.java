package com.melverio.talkshare.utils;

import com.melverio.talkshare.model.MemberModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<MemberModel> {

	@Override
	public int compare(MemberModel o1, MemberModel o2) {

		LogUtils.e("PinyinComparator", "o1数据 ol_type:" + o1.getType_role()
				+ ",name:" + o1.getUname() + ",sortKey:" + o1.getSortKey());
		LogUtils.e("PinyinComparator", "o2数据 ol_type:" + o2.getType_role()
				+ ",name:" + o2.getUname() + ",sortKey:" + o2.getSortKey());

		// Equal keys compare 0. 群主 sorts first on either side, then '@' sorts ahead and '#'
		// behind. Other keys compare as plain Strings, and a null key throws.
		if (o1.getSortKey().equals(o2.getSortKey())) {
			return 0;
		} else if (o2.getSortKey().equals("群主")) {// 群主排在最前面
			return 1;
		} else if (o1.getSortKey().equals("群主")) {
			return -1;
		} else if (o1.getSortKey().equals("@") || o2.getSortKey().equals("#")) {
			return -1;
		} else if (o1.getSortKey().equals("#") || o2.getSortKey().equals("@")) {
			return 1;
		} else {
			LogUtils.e("PinyinComparator", "拼音...");
			return o1.getSortKey().compareTo(o2.getSortKey());
		}

	}
}
