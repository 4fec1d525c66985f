/*
 * A WebView that reports each scroll position change, with the new and previous horizontal and
 * vertical offsets, to an optional listener before the normal WebView handling runs.
 */
package com.melverio.talkshare.find;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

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
        if (scrollListener != null) {
            scrollListener.scrollChanged(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }


    /**
     * The interface is package-private, so only classes in this package can implement it.
     */
    interface ScrollListener {

        void scrollChanged(int l, int t, int oldl, int oldt);
    }

}
