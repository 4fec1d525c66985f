package com.melverio.talkshare.view.slidelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 可左滑露出操作按钮（如“删除”）的ListView。条目根布局横向排列，最后一个子view是
 * 藏在右边的按钮；左滑超过一半即停在打开状态，scrollBack() 收回。MODE_FORBID 不能滑动。
 */
public class ListSlideView extends ListView {

    /** 不能滑动 */
    public static final int MODE_FORBID = 0;
    /** 左滑露出右边的按钮（默认） */
    public static final int MODE_RIGHT = 1;

    private int mode = MODE_RIGHT;
    private final int touchSlop;
    private float downX, downY;
    private boolean sliding = false;
    /** The row being slid, and the row left open. */
    private View touchItem, openItem;
    private int touchItemMax;

    public ListSlideView(Context context) {
        this(context, null);
    }

    public ListSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (mode == MODE_FORBID) {
            scrollBack();
        }
    }

    /** 收回打开的条目 */
    public void scrollBack() {
        if (openItem != null) {
            openItem.scrollTo(0, 0);
            openItem = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode != MODE_FORBID) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                touchDown(ev);
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE && startSlide(ev)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void touchDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        sliding = false;
        int position = pointToPosition((int) downX, (int) downY);
        touchItem = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        touchItemMax = hiddenWidth(touchItem);
        // A touch on another row closes the open one.
        if (openItem != null && openItem != touchItem) {
            scrollBack();
        }
    }

    /** A mostly sideways move on a row that has a hidden button starts a slide. */
    private boolean startSlide(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (touchItem != null && touchItemMax > 0 && Math.abs(dx) > touchSlop
                && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            sliding = true;
        }
        return sliding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no row took the touch, the events come here without passing onInterceptTouchEvent.
        if (mode != MODE_FORBID && !sliding) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                touchDown(ev);
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE && startSlide(ev)) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (!sliding || touchItem == null) {
            // Scrolling the list closes the open row, whose view may be reused for another row.
            if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop) {
                scrollBack();
            }
            return super.onTouchEvent(ev);
        }
        int start = touchItem == openItem ? touchItemMax : 0;
        int x = (int) (start + downX - ev.getX());
        x = Math.max(0, Math.min(touchItemMax, x));
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touchItem.scrollTo(x, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half of the button it stays open, otherwise it goes back.
                if (x > touchItemMax / 2) {
                    touchItem.scrollTo(touchItemMax, 0);
                    openItem = touchItem;
                } else {
                    touchItem.scrollTo(0, 0);
                    if (openItem == touchItem) {
                        openItem = null;
                    }
                }
                sliding = false;
                break;
        }
        return true;
    }

    /** Width of the button hidden at the right: the last child of the row's root. */
    private int hiddenWidth(View item) {
        if (!(item instanceof ViewGroup) || ((ViewGroup) item).getChildCount() < 2) {
            return 0;
        }
        ViewGroup group = (ViewGroup) item;
        return group.getChildAt(group.getChildCount() - 1).getWidth();
    }
}
