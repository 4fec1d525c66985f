package com.melverio.talkshare.view.recylerview.interfaces;

/**
 * 下拉刷新，刷新完调用LRecyclerView.refreshComplete
 */
public interface OnRefreshListener {
    void onRefresh();
}
