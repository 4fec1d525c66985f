/*
 * Callback interface that receives one string passed up from page JavaScript.
 */
package com.melverio.talkshare.articel.listener;

/**
 * js 回调
 */

public interface JSListener {

    void onJsListener(String img);

}
