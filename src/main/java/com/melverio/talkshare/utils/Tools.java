package com.melverio.talkshare.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Layout helpers of the older screens.
 */
public class Tools {

    /** Gives a grid inside a scroll view the height of all its rows (one item per row). */
    public static void setListViewHeightBasedOnChildren(GridView gridView) {
        setListViewHeightBasedOnChildren(gridView, 1);
    }

    /** Gives a grid of the given columns inside a scroll view the height of all its rows. */
    public static void setListViewHeightBasedOnChildren(GridView gridView, int numColumns) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i += numColumns) {
            View item = adapter.getView(i, null, gridView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }
}
