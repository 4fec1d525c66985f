package com.melverio.talkshare.articel.listener;

/**
 * 文章发送后的点赞回调
 */

public interface ArticelSoldOutListener {
    //点赞
    void praiseStatu(int status, int position);
    //删除
    void deletePosition(int position);
}
