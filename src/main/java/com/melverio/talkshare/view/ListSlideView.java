package com.melverio.talkshare.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 可侧滑的列表：MODE_RIGHT 时向左滑动一行，露出该行最右边的操作按钮（如“删除”），MODE_FORBID 不可滑动。
 * 行布局为横向布局，内容占满一行，操作按钮排在其后（在屏幕外）。
 */
public class ListSlideView extends ListView {
    public static final int MODE_FORBID = 0;
    public static final int MODE_RIGHT = 1;

    private int mode = MODE_FORBID;
    private final int touchSlop;
    private float downX, downY;
    private View touched;
    private View opened;
    private boolean sliding;

    public ListSlideView(Context context) {
        this(context, null);
    }

    public ListSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** 收回已滑开的行 */
    public void scrollBack() {
        if (opened != null) opened.scrollTo(0, 0);
        opened = null;
    }

    private static int actionWidth(View row) {
        if (!(row instanceof ViewGroup) || ((ViewGroup) row).getChildCount() < 2) return 0;
        ViewGroup g = (ViewGroup) row;
        return g.getChildAt(g.getChildCount() - 1).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == MODE_RIGHT && ev.getAction() == MotionEvent.ACTION_MOVE && touched != null
                && Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) down(ev);
        return super.onInterceptTouchEvent(ev);
    }

    private void down(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        sliding = false;
        int position = pointToPosition((int) downX, (int) downY);
        touched = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        if (opened != null && opened != touched) scrollBack();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode != MODE_RIGHT || touched == null) return super.onTouchEvent(ev);
        int width = actionWidth(touched);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = downX - ev.getX() + (touched == opened ? width : 0);
                if (sliding || Math.abs(ev.getX() - downX) > touchSlop) {
                    sliding = true;
                    touched.scrollTo((int) Math.max(0, Math.min(width, dx)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    boolean open = touched.getScrollX() > width / 2;
                    touched.scrollTo(open ? width : 0, 0);
                    opened = open ? touched : null;
                    sliding = false;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
