package com.melverio.talkshare.view;

import android.widget.ProgressBar;

/**
 * 给PullRefreshView装上头部（HeadView）和底部（加载中的进度圈）
 */
public class PullRefreshUtil {

    public static void setRefresh(PullRefreshView refreshView, boolean pullDown, boolean pullUp) {
        refreshView.setPullDownEnable(pullDown);
        refreshView.setPullUpEnable(pullUp);
        if (pullDown) {
            refreshView.setHeadView(new HeadView(refreshView.getContext()));
        }
        if (pullUp) {
            refreshView.setFootView(new ProgressBar(refreshView.getContext()));
        }
    }
}
