package com.melverio.talkshare.view.recylerview.indicators;

import android.support.v7.widget.RecyclerView;

import com.melverio.talkshare.columetype.ItemTouchHelperCallback;
import com.melverio.talkshare.view.recylerview.interfaces.ItemTouchHelperAdapter;

/**
 * 拖拽换位置的回调（columetype.ItemTouchHelperCallback，移动交给 adapter）：拖拽由调用方
 * ItemTouchHelper.startDrag开始（不用长按自动开始），只能拖到同类型的条目上。
 */
public class RecyleItemTouchHelperCallback extends ItemTouchHelperCallback {

    public RecyleItemTouchHelperCallback(final ItemTouchHelperAdapter adapter) {
        super(new OnItemPositionChangeListener() {
            @Override
            public boolean onItemMove(int frompos, int topos) {
                adapter.onItemMove(frompos, topos);
                return true;
            }
        });
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        return current.getItemViewType() == target.getItemViewType();
    }
}
