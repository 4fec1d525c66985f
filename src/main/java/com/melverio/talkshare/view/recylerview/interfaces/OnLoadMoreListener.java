package com.melverio.talkshare.view.recylerview.interfaces;

/**
 * 滑到列表底部时加载下一页，加载完调用LRecyclerView.refreshComplete或setNoMore
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
