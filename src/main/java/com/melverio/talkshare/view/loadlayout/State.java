package com.melverio.talkshare.view.loadlayout;

/**
 * 加载布局状态
 */

public interface State {

    /** 加载中 */
    int LOADING = 1;

    /** 成功 */
    int SUCCESS = 2;

    /** 失败 */
    int FAILED = 3;

    /**无数据**/
    int NO_DATA=4;
}
