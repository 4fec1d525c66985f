package com.melverio.talkshare.pinyin.util;

import android.text.TextUtils;

/**
 * 取名称拼音的首字母（大写），用于城市列表分组；不是字母开头的归到 "#"
 */
public class LanguageConvent {
    private static CharacterParser characterParser;

    public static String getFirstChar(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        if (characterParser == null) {
            characterParser = new CharacterParser();
        }
        String selling = characterParser.getSelling(name.trim());
        if (selling.length() == 0) {
            return "#";
        }
        String first = selling.substring(0, 1).toUpperCase();
        return first.matches("[A-Z]") ? first : "#";
    }
}
