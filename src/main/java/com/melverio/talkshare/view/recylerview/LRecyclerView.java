package com.melverio.talkshare.view.recylerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melverio.talkshare.view.recylerview.interfaces.OnLoadMoreListener;
import com.melverio.talkshare.view.recylerview.interfaces.OnRefreshListener;

/**
 * 可下拉刷新、上拉加载更多的RecyclerView，Adapter要用LRecyclerViewAdapter包一层。
 * 在顶部往下拉超过一定高度松手时回调OnRefreshListener；向上滑到最后一条时回调OnLoadMoreListener。
 * 刷新或加载完成后调用refreshComplete，没有更多数据时调用setNoMore(true)。
 */
public class LRecyclerView extends RecyclerView {
    private static final int FOOTER_NORMAL = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_NO_MORE = 2;

    private final TextView mRefreshHeader;//下拉刷新头，高度跟着手指变
    private final TextView mFooterView;//加载更多底部
    private final int mRefreshHeight;//下拉超过这个高度松手就刷新
    private LRecyclerViewAdapter mWrapAdapter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private View mEmptyView;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;//正在刷新
    private boolean mLoadingData;//正在加载更多
    private boolean mNoMore;//没有更多数据了
    private float mLastY = -1;

    //列表数据变化时更新空布局
    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mRefreshHeight = (int) (60 * density);
        mRefreshHeader = newTextView(context, 0);
        mRefreshHeader.setText("下拉刷新");
        mFooterView = newTextView(context, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = (int) (12 * density);
        mFooterView.setPadding(0, padding, 0, padding);
        setFooterState(FOOTER_NORMAL);
    }

    private static TextView newTextView(Context context, int height) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.GRAY);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return textView;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) mWrapAdapter.unregisterAdapterDataObserver(mEmptyObserver);
        mWrapAdapter = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        if (mWrapAdapter != null) {
            mWrapAdapter.setRefreshHeader(mPullRefreshEnabled ? mRefreshHeader : null);
            if (mLoadMoreEnabled) mWrapAdapter.setFooterView(mFooterView);
            mWrapAdapter.registerAdapterDataObserver(mEmptyObserver);
        }
        super.setAdapter(adapter);
        updateEmptyView();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (mWrapAdapter != null) mWrapAdapter.fitSpans(layout);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
        if (!enabled) setHeaderHeight(0);
        if (mWrapAdapter != null) mWrapAdapter.setRefreshHeader(enabled ? mRefreshHeader : null);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        if (!enabled) mLoadingData = false;
        if (mWrapAdapter != null) {
            if (enabled) mWrapAdapter.setFooterView(mFooterView);
            else mWrapAdapter.removeFooterView();
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    //列表没有数据时显示emptyView；有头部时列表留着不隐藏，头部仍可见
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (mEmptyView == null || mWrapAdapter == null) return;
        boolean empty = mWrapAdapter.getInnerCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty && !mWrapAdapter.hasHeaderViews() ? GONE : VISIBLE);
    }

    /**
     * 代码触发刷新：显示刷新头并回调onRefresh
     */
    public void refresh() {
        if (mPullRefreshEnabled && mWrapAdapter != null) {
            scrollToPosition(0);
            setHeaderHeight(mRefreshHeight);
            mRefreshHeader.setText("正在刷新...");
        }
        startRefresh();
    }

    private void startRefresh() {
        mRefreshing = true;
        mLoadingData = false;
        mNoMore = false;//重新从第一页开始
        setFooterState(FOOTER_NORMAL);
        if (mRefreshListener != null) mRefreshListener.onRefresh();
    }

    /**
     * 一次刷新或加载更多结束，收起刷新头、底部回到普通状态（setNoMore(true)过的仍显示没有更多）。
     *
     * @param pageSize 这次拿到的条数；是否还有下一页由setNoMore决定，这里不据此判断
     */
    public void refreshComplete(int pageSize) {
        if (mRefreshing) {
            mRefreshing = false;
            setHeaderHeight(0);
            mRefreshHeader.setText("下拉刷新");
        }
        mLoadingData = false;
        setFooterState(mNoMore ? FOOTER_NO_MORE : FOOTER_NORMAL);
    }

    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
        mLoadingData = false;
        setFooterState(noMore ? FOOTER_NO_MORE : FOOTER_NORMAL);
    }

    private void setFooterState(int state) {
        if (state == FOOTER_LOADING) mFooterView.setText("正在加载...");
        else if (state == FOOTER_NO_MORE) mFooterView.setText("已经全部加载完毕");
        else mFooterView.setText("上拉加载更多");
    }

    private int getHeaderHeight() {
        return mRefreshHeader.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mRefreshHeader.getLayoutParams();
        height = Math.max(0, height);
        if (params.height != height) {
            params.height = height;
            mRefreshHeader.setLayoutParams(params);
        }
    }

    private boolean canPull() {
        return mPullRefreshEnabled && !mRefreshing && mRefreshListener != null && mWrapAdapter != null;
    }

    //刷新头在列表里且没被滑上去，说明列表在顶部
    private boolean isOnTop() {
        return mRefreshHeader.getParent() == this && mRefreshHeader.getTop() >= getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) mLastY = e.getRawY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (canPull() && isOnTop() && (dy > 0 || getHeaderHeight() > 0)) {
                    setHeaderHeight(getHeaderHeight() + (int) (dy / 2));//阻尼：头部只跟手指走一半
                    mRefreshHeader.setText(getHeaderHeight() >= mRefreshHeight ? "释放立即刷新" : "下拉刷新");
                    if (getHeaderHeight() > 0) return false;//拉动刷新头时列表不跟着滚
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (canPull() && getHeaderHeight() > 0) {
                    if (getHeaderHeight() >= mRefreshHeight) {
                        setHeaderHeight(mRefreshHeight);
                        mRefreshHeader.setText("正在刷新...");
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    //向上滑到最后一项（加载更多底部）露出来时加载下一页
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy <= 0 || mLoadMoreListener == null || !mLoadMoreEnabled || mRefreshing || mLoadingData || mNoMore
                || mWrapAdapter == null || mWrapAdapter.getInnerCount() == 0) {
            return;
        }
        int lastPosition = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            lastPosition = Math.max(lastPosition, getChildAdapterPosition(getChildAt(i)));
        }
        if (lastPosition >= mWrapAdapter.getItemCount() - 1) {
            mLoadingData = true;
            setFooterState(FOOTER_LOADING);
            mLoadMoreListener.onLoadMore();
        }
    }
}
