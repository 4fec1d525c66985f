/*
 * Bridges page JavaScript to Java. Its two annotated methods can be called from script once the
 * object is registered on a WebView. Each forwards to the listener set here and does nothing while
 * none is set.
 */
package com.melverio.talkshare.find;

import android.webkit.JavascriptInterface;

public class FindWebLoadJs {
    private ClickListener clickListener;

    @JavascriptInterface
    public void onItemClick(String id) {
        if (clickListener != null) {
            clickListener.onItemClickListener(id);
        }

    }

    @JavascriptInterface
    public void Contributors() {
        if (clickListener != null) {
            clickListener.onButtonClickListener();
        }
    }


    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {

        public void onItemClickListener(String id);

        public void onButtonClickListener();
    }
}
