/*
 * Callback that passes an int type and an untyped object to the listener.
 */
package com.melverio.talkshare.listener;

public interface CommontUseListener {
    public void onCommonUse(int type, Object object);
}
