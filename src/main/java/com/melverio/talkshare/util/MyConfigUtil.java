/*
 * Singleton holder for a shared NetWorkListener, plus a static helper for building status text.
 * stringFilter joins three strings and colours the middle one with NoLineCllikcSpan. It then
 * passes the result and the target TextView to MoonUtil.identifyFaceExpression.
 */
package com.melverio.talkshare.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.melverio.talkshare.articel.listener.NetWorkListener;

public class MyConfigUtil {

    public static volatile MyConfigUtil myConfigUtil;

    public static MyConfigUtil getInstance() {
        if (myConfigUtil == null) {
            synchronized (MyConfigUtil.class) {
                if (myConfigUtil == null) {
                    myConfigUtil = new MyConfigUtil();
                }
            }
        }
        return myConfigUtil;
    }

    public NetWorkListener netWorkListener;

    public NetWorkListener getNetWorkListener() {
        return netWorkListener;
    }

    public void setNetWorkListener(NetWorkListener netWorkListener) {
        this.netWorkListener = netWorkListener;
    }
    /**
     * 将 tag + artTag + contentStatu 拼接后显示，artTag 部分使用指定颜色且无下划线
     */
    public static void stringFilter(String tag, String artTag, String contentStatu, TextView contentStatuTxt, String color) {
        String statusTxtTag = tag + artTag + contentStatu;
        SpannableString spannableString = new SpannableString(statusTxtTag); // 使用特殊的文本对需要定制化的字符串进行封装
        // indexOf finds the first match, so if tag already contains artTag, the colour lands
        // inside tag. For example, tag "[", artTag "hot" and contentStatu "news" give "[hotnews",
        // with start 1 and end 4.
        int start = statusTxtTag.indexOf(artTag);
        int end = start + artTag.length();

        // 对需要特殊处理的部分进行封装
        spannableString.setSpan(new NoLineCllikcSpan(color) {
            @Override
            public void onClick(View widget) {
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // This method never calls setText itself. The TextView only receives text through this
        // call, with images aligned to the bottom.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), contentStatuTxt, spannableString, ImageSpan.ALIGN_BOTTOM);

    }

    public static class NoLineCllikcSpan extends ClickableSpan {
        String color;

        public NoLineCllikcSpan(String color) {
            this.color = color;
        }

        /**
         * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so color
         * must be in a form such as "#RRGGBB".
         */
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor(color));
            ds.setUnderlineText(false);
        }

        public void onClick(View widget) {
        }
    }
}
