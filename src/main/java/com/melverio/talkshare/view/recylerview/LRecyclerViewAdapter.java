package com.melverio.talkshare.view.recylerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 包装列表的Adapter：顺序为 [下拉刷新头][头部...][内层条目...][加载更多底部]。
 * 内层Adapter的改动通知会带上头部的偏移转给RecyclerView；条目点击按内层位置回调OnItemClickListener。
 * 内层Adapter的viewType不要用Integer.MIN_VALUE附近的值，那是留给头部和底部的。
 */
@SuppressWarnings("unchecked")
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 2;//第i个头部的类型为TYPE_HEADER + i

    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private View mRefreshHeader;//LRecyclerView的下拉刷新头，不能下拉刷新时为null
    private View mFooterView;//LRecyclerView的加载更多底部
    private OnItemClickListener mOnItemClickListener;
    private GridLayoutManager.SpanSizeLookup mSpanSizeLookup;
    private int mInnerCount;//RecyclerView最后一次看到的内层条目数，用来检查内层的通知是否和数据对得上

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerCount = innerAdapter.getItemCount();
        innerAdapter.registerAdapterDataObserver(new InnerDataObserver());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    //第一个头部，没有时为null
    public View getHeaderView() {
        return mHeaderViews.isEmpty() ? null : mHeaderViews.get(0);
    }

    //加载更多底部，没有时为null
    public View getFooterView() {
        return mFooterView;
    }

    public void removeFooterView() {
        setFooterView(null);
    }

    void setFooterView(View footerView) {
        if (mFooterView != footerView) {
            mFooterView = footerView;
            notifyDataSetChanged();
        }
    }

    void setRefreshHeader(View refreshHeader) {
        if (mRefreshHeader != refreshHeader) {
            mRefreshHeader = refreshHeader;
            notifyDataSetChanged();
        }
    }

    boolean hasHeaderViews() {
        return !mHeaderViews.isEmpty();
    }

    int getInnerCount() {
        return mInnerAdapter.getItemCount();
    }

    //内层条目前面的条数
    private int getHeadersCount() {
        return (mRefreshHeader == null ? 0 : 1) + mHeaderViews.size();
    }

    private boolean isOwnType(int viewType) {
        return viewType < TYPE_HEADER + mHeaderViews.size();
    }

    @Override
    public int getItemCount() {
        mInnerCount = mInnerAdapter.getItemCount();
        return getHeadersCount() + mInnerCount + (mFooterView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mRefreshHeader != null) {
            if (position == 0) return TYPE_REFRESH_HEADER;
            position--;
        }
        if (position < mHeaderViews.size()) return TYPE_HEADER + position;
        position -= mHeaderViews.size();
        if (position < mInnerAdapter.getItemCount()) return mInnerAdapter.getItemViewType(position);
        return TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (!isOwnType(viewType)) return mInnerAdapter.onCreateViewHolder(parent, viewType);
        View view;
        if (viewType == TYPE_REFRESH_HEADER) view = mRefreshHeader;
        else if (viewType == TYPE_FOOTER) view = mFooterView;
        else view = mHeaderViews.get(viewType - TYPE_HEADER);
        if (view.getLayoutParams() == null) {//没有父布局inflate出来的头部铺满宽度
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (isOwnType(holder.getItemViewType())) return;
        final int realPosition = position - getHeadersCount();
        mInnerAdapter.onBindViewHolder(holder, realPosition, payloads);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener == null) return;
                    int adapterPosition = holder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(v, adapterPosition == RecyclerView.NO_POSITION
                            ? realPosition : adapterPosition - getHeadersCount());
                }
            });
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!isOwnType(holder.getItemViewType())) mInnerAdapter.onViewRecycled(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!isOwnType(holder.getItemViewType())) mInnerAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!isOwnType(holder.getItemViewType())) mInnerAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        fitSpans(recyclerView.getLayoutManager());
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    //网格里头部和底部占满一行，内层条目仍按原来的SpanSizeLookup
    void fitSpans(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof GridLayoutManager)) return;
        final GridLayoutManager grid = (GridLayoutManager) layoutManager;
        final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
        if (inner == mSpanSizeLookup) return;
        mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (isOwnType(getItemViewType(position))) return grid.getSpanCount();
                return inner.getSpanSize(position - getHeadersCount());
            }
        };
        grid.setSpanSizeLookup(mSpanSizeLookup);
    }

    /**
     * 把内层的改动通知加上头部偏移转出去；通知和条目数对不上时（比如加了数据却只通知了changed）改为整体刷新。
     */
    private class InnerDataObserver extends RecyclerView.AdapterDataObserver {

        private boolean countMatches(int delta) {
            int count = mInnerAdapter.getItemCount();
            boolean matches = count == mInnerCount + delta;
            mInnerCount = count;
            if (!matches) notifyDataSetChanged();
            return matches;
        }

        @Override
        public void onChanged() {
            mInnerCount = mInnerAdapter.getItemCount();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onItemRangeChanged(positionStart, itemCount, null);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (!countMatches(0)) return;
            itemCount = Math.min(itemCount, mInnerCount - positionStart);
            if (positionStart >= 0 && itemCount > 0) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (countMatches(itemCount)) notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (countMatches(-itemCount)) notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (countMatches(0)) notifyItemMoved(fromPosition + getHeadersCount(), toPosition + getHeadersCount());
        }
    }
}
