/*
 * Object whose onclickImages method is exposed to page JavaScript and passes the received string
 * to the JSListener given through setJsListener, which must be called before the page invokes it.
 */
package com.melverio.talkshare.articel.javascript;

import android.webkit.JavascriptInterface;

import com.melverio.talkshare.articel.listener.JSListener;

/**
 * 将JS 传递的数据接收处理
 */

public class AndroidJavaScript {

    private JSListener listener;

    @JavascriptInterface
    public void onclickImages(String data) {
        listener.onJsListener(data);
    }

    public void setJsListener(JSListener listener) {
        this.listener = listener;
    }
}
