package com.melverio.talkshare.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新 / 上拉加载布局。内容是布局里唯一的子view（如ScrollView）：
 * 内容在顶部时下拉露出头部，拉满头部高度松手即刷新；内容在底部时上拉显示底部并加载更多。
 * 刷新结束后调用 refreshFinish() 收起头部和底部。
 */
public class PullRefreshView extends LinearLayout {

    private static final int NONE = 0, DOWN = 1, UP = 2;

    private View head, foot;
    private int headHeight;
    private boolean pullDownEnable, pullUpEnable;
    private boolean hasMore = true;
    private boolean refreshing = false;
    private int dragging = NONE;
    private float downY;
    private int scrollDist;
    private final int touchSlop;
    private OnPullDownRefreshListener onPullDownRefreshListener;
    private OnPullUpRefreshListener onPullUpRefreshListener;

    public PullRefreshView(Context context) {
        this(context, null);
    }

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content shares the height with head and foot instead of pushing them out.
        View content = getContent();
        if (content != null && content.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
            content.setLayoutParams(lp);
        }
    }

    /**
     * The head is hidden (height 0) until pulled. When it implements OnHeadStateListener it hears
     * the pull distance, the start of the refresh and its retraction.
     */
    public void setHeadView(View head) {
        if (this.head != null) {
            removeView(this.head);
        }
        this.head = head;
        head.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headHeight = head.getMeasuredHeight();
        if (headHeight <= 0) {
            headHeight = (int) (60 * getResources().getDisplayMetrics().density);
        }
        addView(head, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * The foot stays GONE except while a pull-up refresh runs.
     */
    public void setFootView(View foot) {
        if (this.foot != null) {
            removeView(this.foot);
        }
        this.foot = foot;
        foot.setVisibility(GONE);
        addView(foot, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPullDownEnable(boolean enable) {
        pullDownEnable = enable;
    }

    public void setPullUpEnable(boolean enable) {
        pullUpEnable = enable;
    }

    public void setOnPullDownRefreshListener(OnPullDownRefreshListener listener) {
        onPullDownRefreshListener = listener;
    }

    public void setOnPullUpRefreshListener(OnPullUpRefreshListener listener) {
        onPullUpRefreshListener = listener;
    }

    /**
     * Whether there is more to load. Without it a pull-up does nothing.
     */
    public void isMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Starts a pull-up refresh as if the user had pulled: shows the foot and calls the listener.
     */
    public void triggerPullUpRefresh() {
        if (refreshing || !pullUpEnable || !hasMore || onPullUpRefreshListener == null) {
            return;
        }
        refreshing = true;
        if (foot != null) {
            foot.setVisibility(VISIBLE);
        }
        onPullUpRefreshListener.onRefresh();
    }

    /**
     * Ends any refresh: the head goes back to height 0 and the foot is hidden.
     */
    public void refreshFinish() {
        refreshing = false;
        dragging = NONE;
        if (head != null) {
            setHeadHeight(0);
            if (head instanceof OnHeadStateListener) {
                ((OnHeadStateListener) head).onRetractHead(head);
            }
        }
        if (foot != null) {
            foot.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = NONE;
            return false;
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && startDrag(ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                dragging = NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == NONE) {
                    startDrag(y);
                }
                if (dragging == DOWN) {
                    scrollDist = (int) Math.max(0, (y - downY) / 2);
                    setHeadHeight(scrollDist);
                    if (head instanceof OnHeadStateListener) {
                        int ratio = Math.min(100, scrollDist * 100 / headHeight);
                        ((OnHeadStateListener) head).onScrollChange(head, scrollDist, ratio);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == DOWN) {
                    if (scrollDist >= headHeight && onPullDownRefreshListener != null) {
                        refreshing = true;
                        setHeadHeight(headHeight);
                        if (head instanceof OnHeadStateListener) {
                            ((OnHeadStateListener) head).onRefreshHead(head);
                        }
                        onPullDownRefreshListener.onRefresh();
                    } else {
                        refreshFinish();
                    }
                } else if (dragging == UP) {
                    triggerPullUpRefresh();
                }
                dragging = NONE;
                scrollDist = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Decides from the finger's move whether a pull starts: down when the content is at its top,
     * up when it is at its bottom.
     */
    private boolean startDrag(float y) {
        if (refreshing) {
            return false;
        }
        View content = getContent();
        float dy = y - downY;
        if (dy > touchSlop && pullDownEnable && head != null
                && (content == null || !content.canScrollVertically(-1))) {
            dragging = DOWN;
            downY = y;
            return true;
        }
        if (dy < -touchSlop && pullUpEnable && hasMore
                && (content == null || !content.canScrollVertically(1))) {
            dragging = UP;
            return true;
        }
        return false;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != head && child != foot) {
                return child;
            }
        }
        return null;
    }

    private void setHeadHeight(int height) {
        LayoutParams lp = (LayoutParams) head.getLayoutParams();
        lp.height = height;
        head.setLayoutParams(lp);
    }

    public interface OnPullDownRefreshListener {
        void onRefresh();
    }

    public interface OnPullUpRefreshListener {
        void onRefresh();
    }

    /**
     * distRatio is the pull distance in percent of the head height, at most 100.
     */
    public interface OnHeadStateListener {
        void onScrollChange(View head, int scrollDist, int distRatio);

        void onRefreshHead(View head);

        void onRetractHead(View head);
    }
}
