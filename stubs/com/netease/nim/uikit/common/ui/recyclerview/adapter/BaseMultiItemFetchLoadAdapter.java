/*
 * Stand-in for the NetEase IM UI kit's message list adapter base: here a list adapter of a chat's messages.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.widget.BaseAdapter;

public abstract class BaseMultiItemFetchLoadAdapter extends BaseAdapter {
}
