package com.melverio.talkshare.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 头部可下拉放大的ScrollView：在顶部下拉时头部变高，松手复原，拉得够远就通知刷新；
 * 滚到底部时通知ScrollBottomListener
 */
public class ZoomHeardScrollView extends ScrollView {

    private View headerView, zoomView;
    /** Header height before zooming and its LayoutParams height, restored on release. */
    private int headerHeight;
    private int headerParamsHeight;
    private boolean isZooming = false;
    private float startY;
    private int zoomDist;
    private RefreshListener refreshListener;
    private ScrollBottomListener scrollBottomListener;
    private ZoomListener zoomListener;

    public ZoomHeardScrollView(Context context) {
        super(context);
    }

    public ZoomHeardScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /** A view inside the header (the current page's picture) that is scaled with the header's zoom. */
    public void setSencondDropZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setZoomListener(ZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    public void setScrollBottomListener(ScrollBottomListener scrollBottomListener) {
        this.scrollBottomListener = scrollBottomListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (!isZooming) {
                        if (getScrollY() != 0) {
                            break;
                        }
                        startY = ev.getY();
                        isZooming = true;
                        headerHeight = headerView.getHeight();
                        headerParamsHeight = headerView.getLayoutParams().height;
                    }
                    // Half the finger distance, at most half the header height.
                    zoomDist = (int) Math.min((ev.getY() - startY) / 2, headerHeight / 2f);
                    if (zoomDist > 0) {
                        if (zoomListener != null) zoomListener.zoomListener(true);
                        setHeaderHeight(headerHeight + zoomDist);
                        return true;
                    }
                    setHeaderHeight(headerHeight);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (isZooming) {
                        isZooming = false;
                        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
                        lp.height = headerParamsHeight;
                        headerView.setLayoutParams(lp);
                        if (zoomView != null) {
                            zoomView.setScaleX(1);
                            zoomView.setScaleY(1);
                        }
                        // Pulled at least a quarter of the header: refresh.
                        boolean refresh = zoomDist > 0 && zoomDist >= headerHeight / 4;
                        zoomDist = 0;
                        if (zoomListener != null) zoomListener.zoomListener(false);
                        if (refresh && refreshListener != null) {
                            refreshListener.refreshListener();
                        }
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
        if (zoomView != null && headerHeight > 0) {
            zoomView.setScaleX(height / (float) headerHeight);
            zoomView.setScaleY(height / (float) headerHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        // Called once on arriving at the bottom while scrolling down.
        if (scrollBottomListener != null && child != null && t > oldt
                && t + getHeight() >= child.getMeasuredHeight()) {
            scrollBottomListener.scrollBottomListener();
        }
    }

    public interface RefreshListener {
        void refreshListener();
    }

    /** Told true while the header is pulled larger, false when it is let go. */
    public interface ZoomListener {
        void zoomListener(boolean isZoom);
    }

    public interface ScrollBottomListener {
        void scrollBottomListener();
    }
}
