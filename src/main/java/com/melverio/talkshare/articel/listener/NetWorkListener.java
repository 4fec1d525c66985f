package com.melverio.talkshare.articel.listener;

/**
 * 监听网络改变
 */

public interface NetWorkListener {
    /** 当网络连接状态改变时的回调
     * @param netWorkStatu 网络类型
     * */
    void onNetChange(int netWorkStatu);
}
