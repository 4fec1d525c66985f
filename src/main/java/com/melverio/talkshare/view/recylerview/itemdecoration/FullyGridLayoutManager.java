package com.melverio.talkshare.view.recylerview.itemdecoration;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在ScrollView里的网格用：父布局不限高度时按全部行的高度测量（自动测量会把所有条目都排出来），
 * 网格整个展开，由外层负责滚动。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
