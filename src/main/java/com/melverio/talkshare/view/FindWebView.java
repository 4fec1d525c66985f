/*
 * WebView that reports every scroll position change to an optional listener before the normal
 * WebView handling runs.
 */
package com.melverio.talkshare.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 发现界面的WebView
 */
public class FindWebView extends WebView {
    private ScrollListener scrollListener;

    public FindWebView(Context context) {
        super(context);
    }

    public FindWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Called with the new and old horizontal and vertical offsets; nothing happens when no
        // listener is set.
        if (scrollListener != null) {
            scrollListener.scrollChanged(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface ScrollListener {
        void scrollChanged(int l, int t, int oldl, int oldt);
    }
}
