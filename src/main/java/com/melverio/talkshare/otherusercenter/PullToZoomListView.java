package com.melverio.talkshare.otherusercenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.melverio.talkshare.view.DanmuView;

/**
 * 可下拉重新加载、滚到底部加载更多的列表：在顶部下拉超过高度的四分之一松手时通知onReload，
 * 滚动停在最后一行时通知onLoadMore（之后直到调用方setLoadFinish(false)不再通知）。
 * 头部（setHeaderView() 之后是列表的第一个头部）：一张背景图 getHeaderView()、一行签名 startDan(...)，
 * 以及调用方放进 getHeaderContainer() 的视图；下拉时背景图变高，松手复原后通知 OnAnimationEndListener
 */
public class PullToZoomListView extends ListView implements AbsListView.OnScrollListener {
    private PullToZoomListViewListener listener;
    private OnScrollListener scrollListener;
    private boolean loadFinish;
    private float downY = -1;
    private int askedAt = -1; // the row count when onLoadMore was last asked
    private final FrameLayout headerContainer;
    private final ImageView headerImage;
    private final DanmuView danmu;
    private int headerHeight;
    private OnAnimationEndListener animationEndListener;
    private boolean singClick;

    public PullToZoomListView(Context context) {
        this(context, null);
    }

    public PullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
        headerContainer = new FrameLayout(context);
        headerImage = new ImageView(context);
        headerContainer.addView(headerImage, new FrameLayout.LayoutParams(-1, -1));
        danmu = new DanmuView(context);
        headerContainer.addView(danmu, new FrameLayout.LayoutParams(-1, -2, android.view.Gravity.BOTTOM));
    }

    public ImageView getHeaderView() {
        return headerImage;
    }

    public ViewGroup getHeaderContainer() {
        return headerContainer;
    }

    /** Size of the header (-1 the list's width). */
    public void setHeaderViewSize(int width, int height) {
        headerHeight = height;
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(width, height));
    }

    /** Puts the header above the list's rows. */
    public void setHeaderView() {
        addHeaderView(headerContainer);
    }

    /** Shows the line (the signature) over the header. */
    public void startDan(String content) {
        danmu.initDanmuItemViews(content);
        danmu.start();
    }

    /** true when the last touch was a tap, not a drag or a pull. */
    public boolean isSingClick() {
        return singClick;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        animationEndListener = listener;
    }

    public void setPullToZoomListViewListener(PullToZoomListViewListener listener) {
        this.listener = listener;
    }

    /** true while more is being loaded (set when the bottom asks for more); the caller sets false when its answer came. */
    public void setLoadFinish(boolean loadFinish) {
        this.loadFinish = loadFinish;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                singClick = true;
                boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
                downY = atTop ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    singClick = false;
                    // the header grows by half the pull, at most half its height
                    if (headerHeight > 0) setHeaderHeight(headerHeight + (int) Math.min((ev.getY() - downY) / 2, headerHeight / 2f));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (downY >= 0 && ev.getY() - downY > getHeight() / 4f && listener != null) {
                    listener.onReload();
                }
                if (downY >= 0 && headerHeight > 0 && headerContainer.getHeight() != headerHeight) {
                    setHeaderHeight(headerHeight);
                    if (animationEndListener != null) animationEndListener.onAnimationEnd();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (downY >= 0 && headerHeight > 0 && headerContainer.getHeight() != headerHeight) {
                    setHeaderHeight(headerHeight);
                    if (animationEndListener != null) animationEndListener.onAnimationEnd();
                }
                downY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // asked once on reaching the last row, again only when the rows changed or the list left the bottom (a layout
        // pass calls this too)
        boolean atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (!atBottom) {
            askedAt = -1;
        } else if (!loadFinish && listener != null && askedAt != totalItemCount) {
            askedAt = totalItemCount;
            loadFinish = true;
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public interface PullToZoomListViewListener {
        void onReload();

        void onLoadMore();
    }
}
