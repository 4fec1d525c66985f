/*
 * Stand-in for the NetEase IM UI kit's MoonUtil, which turns emoticon tags in text into images. The kit's
 * emoticon images are not here, so tags stay as plain text: the text (with its spans) is set unchanged.
 */
package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

public class MoonUtil {

    public static void identifyFaceExpression(Context context, View textView, CharSequence value, int align) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(value);
        }
    }

    /** Would replace the tags typed in [start, start + count); with no emoticon images there is none. */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
    }
}
