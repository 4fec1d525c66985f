package com.melverio.talkshare.message.util;

import android.util.Log;

import com.melverio.talkshare.message.bean.FansBean;

import java.util.Comparator;

/**
 * 汉字转化拼音比较
 */
public class PinyinComparator implements Comparator<FansBean> {

    @Override
    public int compare(FansBean o1, FansBean o2) {
        // Equal keys compare equal, 群主 keys sort first, "@" keys come before others, "#" keys come after, and
        // the rest compare as strings.
        int result;
        if(o1.getSortKey().equals(o2.getSortKey())){
            result = 0;
        }else if(o2.getSortKey().equals("群主")){
            result = 1;
        }else if(o1.getSortKey().equals("群主")){
            result = -1;
        }else if(o1.getSortKey().equals("@")||o2.getSortKey().equals("#")) {
            result = -1;
        }else if(o1.getSortKey().equals("#")||o2.getSortKey().equals("@")){
            result = 1;
        }else{
            Log.e("PinyinComparator","拼音...");
            result = o1.getSortKey().compareTo(o2.getSortKey());
        }
        return result;
    }
}
