package com.melverio.talkshare.layoutmanager;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.Map;

/**
 * Drag callback of ReleaseActy's list (RecyclerAdapter): a long press moves a row up or down, the
 * move goes to the adapter. No drag starts while a text block's copy menu is open (ReleaseActy.isCopy).
 */
public class MoveTouchCallback extends ItemTouchHelper.Callback {

    public interface ItemTouchAdapter {
        void onMove(int fromPosition, int toPosition);

        void onSwiped(int position);
    }

    private final ItemTouchAdapter adapter;
    private final ReleaseActy releaseActy;

    public MoveTouchCallback(ItemTouchAdapter adapter, ReleaseActy releaseActy) {
        this.adapter = adapter;
        this.releaseActy = releaseActy;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return !releaseActy.isCopy();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        adapter.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onSwiped(viewHolder.getAdapterPosition());
    }

    /** Copy mode ended with the finger still down: the text selection is dropped so the row can be dragged. */
    public void onSelectedChange() {
        for (Map.Entry<Integer, RecyclerView.ViewHolder> e : releaseActy.getMap().entrySet()) {
            if (e.getValue() instanceof RecyclerAdapter.MyViewHolder) {
                ((RecyclerAdapter.MyViewHolder) e.getValue()).item_edit.clearFocus();
            }
        }
    }
}
