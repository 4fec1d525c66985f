/*
 * Callback that reports a UI click by its integer position.
 */
package com.melverio.talkshare.message.listener;

public interface OnClickUIListener {
    void onClickUi(int pos);

}
