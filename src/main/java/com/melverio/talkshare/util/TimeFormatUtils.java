package com.melverio.talkshare.util;

import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeFormatUtils {

    /**
     * 视频时长（毫秒）转成 "分:秒"，例如 65000 为 "01:05"，3725000 为 "62:05"
     */
    public static String timeParse(long duration) {
        long seconds = Math.round(duration / 1000.0);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
