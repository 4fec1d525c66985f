/*
 * Lets a RecyclerView item be dragged up, down, left or right but never swiped. Each drag step is
 * passed to a listener, which decides whether the move is accepted; with no listener, every move
 * is refused.
 */
package com.melverio.talkshare.columetype;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private OnItemPositionChangeListener mListener;
    public ItemTouchHelperCallback(OnItemPositionChangeListener onItemPositionChangeListener){
        mListener = onItemPositionChangeListener;
    }
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Allowing left and right as well as up and down lets an item move across columns, not
        // only along rows.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        final int swipeFlags = 0;//不处理滑动事件
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (null!=mListener)
            return mListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return false;
    }

    /**
     * Left empty because the swipe flags are zero, so no swipe is ever reported here.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }
    public interface OnItemPositionChangeListener{
        boolean onItemMove(int frompos,int topos);
    }

}
