/*
 * Formats strings for display: empty or null input becomes "", long text is cut to a limit, and
 * image paths are turned into full URLs with thumbnail parameters. It also strips the "Bearer "
 * prefix that SharedPreferencesUtil adds to the stored token.
 */
package com.melverio.talkshare.util.blur;

import android.text.TextUtils;
import android.util.Log;

import com.melverio.talkshare.utils.ConstantDescUtils;

public class StringUtil {
    public static final int COMMENT_LIMIT = 60;

    public static String emptyHandle(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * Cuts to limit characters and adds "...", so "abcdef" with limit 3 gives "abc...".
     */
    public static String lengthHandle(String str, int limit) {
        if (TextUtils.isEmpty(str)) {
            str = "";
        } else {
            if (str.length() > limit) {
                str = str.substring(0, limit) + "...";
            }
        }
        return str;
    }

    /**
     * Same cut without the ellipsis, so "abcdef" with limit 3 gives "abc".
     */
    public static String lengthsHandle(String str, int limit) {
        if (TextUtils.isEmpty(str)) {
            str = "";
        } else {
            if (str.length() > limit) {
                str = str.substring(0, limit);
            }
        }
        return str;
    }

    public static String urlHandle(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            if (!url.contains("http://") && !url.contains("https://")) {
                url = ConstantDescUtils.SEVEN_PATH + url;
            }
        }
        return url;
    }


    public static String headHandle(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            if (!url.contains("http://") && !url.contains("https://")) {
                url = ConstantDescUtils.SEVEN_PATH + url;
            } else {
                // A URL holding SEVEN_PATH twice in a row keeps only the part after the first
                // copy, so the prefix appears once.
                if (url.contains(ConstantDescUtils.SEVEN_PATH + ConstantDescUtils.SEVEN_PATH)) {
                    int index = url.indexOf(ConstantDescUtils.SEVEN_PATH + ConstantDescUtils.SEVEN_PATH)
                            + ConstantDescUtils.SEVEN_PATH.length();
                    url = url.substring(index, url.length());
                }
            }

            // Adds a 60-wide thumbnail parameter unless an imageView parameter is already there.
            if (!url.contains("?imageView")) {
                url += "?imageView2/2/w/60/interlace/1";


            }

        }
        return url;
    }

    public static String urlCompressHandle(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            if (!url.contains("http://") && !url.contains("https://")) {
                // A relative key gets both the prefix and the 180-wide parameter here, and the
                // check below then sees "?imageView" and adds nothing more.
                url = ConstantDescUtils.SEVEN_PATH + url + "?imageView2/2/w/180/interlace/1";
            }

            if (!url.contains("?imageView") && !url.contains("?imageMogr2")) {
                url += "?imageView2/2/w/180/interlace/1";
            }

        }
        return url;
    }

    public static String tokenHandle(String token) {
        if (TextUtils.isEmpty(token)) {
            token = "";
        } else {
            String bearer = "Bearer ";
            Log.e("tokentoken", "before token");
            // When "Bearer " occurs, the first seven characters are dropped, which is the prefix
            // saveStringData puts in front.
            if (token.contains(bearer)) {
                token = token.substring(bearer.length(), token.length());
            }
            Log.e("tokentoken", "after token");
        }
        return token;
    }
}
