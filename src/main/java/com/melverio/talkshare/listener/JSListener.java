/*
 * Callback that delivers a single string to the listener through onJsListener.
 */
package com.melverio.talkshare.listener;

public interface JSListener {
    public void onJsListener(String jsStr);
}
