package com.melverio.talkshare.view.loadlayout;

/**
 *数据加载listener
 */
public interface OnLoadListener {
    /**
     * 加载
     */
    void onLoad();
}
