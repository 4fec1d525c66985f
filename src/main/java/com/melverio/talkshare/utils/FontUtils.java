package com.melverio.talkshare.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Text helpers of the older screens.
 */
public class FontUtils {

    /** Full-width characters and the ideographic space to half width (DBC). */
    public static String ToDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /** The colour the current theme gives the attribute. */
    public static int getColorByAttributeId(Context context, int attrId) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attrId, value, true);
        return value.resourceId != 0 ? context.getResources().getColor(value.resourceId) : value.data;
    }
}
