package com.melverio.talkshare.view.recylerview.interfaces;

import android.view.View;

/**
 * 列表条目点击，position为条目在数据里的位置（不算头部）
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
