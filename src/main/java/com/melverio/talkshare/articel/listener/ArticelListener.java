package com.melverio.talkshare.articel.listener;

/**
 * 关于文章的点赞
 */

public interface ArticelListener {
    /**
     * Called with the id of the article being praised.
     */
    void praiseCallback(int articelId);

    void scrollToComment();
}
