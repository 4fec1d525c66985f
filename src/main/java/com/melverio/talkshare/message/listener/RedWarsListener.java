/*
 * Callback with no arguments, invoked once a red packet has been opened.
 */
package com.melverio.talkshare.message.listener;

public interface RedWarsListener {

    /**
     * 红包拆开后回调
     */

    void notifyOpenStatus();
}
