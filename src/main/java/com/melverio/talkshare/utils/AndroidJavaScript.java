/*
 * Passes a string from page JavaScript on to the most recently registered JSListener.
 */
package com.melverio.talkshare.utils;

import android.webkit.JavascriptInterface;

import com.melverio.talkshare.listener.JSListener;

public class AndroidJavaScript  {

    private JSListener listener;

    @JavascriptInterface
    public void onclickImages(String position) {
        // Requires setJsListener to have been called first, because the listener field starts out
        // null.
        listener.onJsListener(position);
    }


    public void setJsListener(JSListener jsListener) {
        this.listener = jsListener;
    }

}
