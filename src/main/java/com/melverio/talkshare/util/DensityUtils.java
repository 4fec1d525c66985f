package com.melverio.talkshare.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Locale;

/**
 * 尺寸、颜色和金额的换算
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 透明度（0~255，超出按边界算）加在 6 位颜色前，得到 8 位的 ARGB，如 (128, "ffffff") 为 "80ffffff"
     */
    public static String getTranColor(int alpha, String rgb) {
        int a = Math.max(0, Math.min(255, alpha));
        return String.format(Locale.US, "%02x", a) + rgb;
    }

    /**
     * 分转成元，保留两位小数，如 1234 为 "12.34"
     */
    public static String getMoney(int cents) {
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }

    /**
     * 按所有行的高度设置 ListView 的高度（放在 ScrollView 里时用）
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
