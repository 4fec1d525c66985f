package com.melverio.talkshare.articel.listener;

/**
 * 关于文章的点赞
 */

public interface ArticelListener {
    /**
     * Called with the praise status after a praise request: 1 praised, 0 not.
     */
    void praiseCallback(int praiseStatus);

    void scrollToComment();
}
