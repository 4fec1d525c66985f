package com.melverio.talkshare.view.recylerview.interfaces;

/**
 * 由Adapter实现，RecyleItemTouchHelperCallback在拖拽和滑动删除时回调
 */
public interface ItemTouchHelperAdapter {
    //条目从fromPosition拖到toPosition
    void onItemMove(int fromPosition, int toPosition);

    //条目被移除
    void onItemDissmiss(int position);
}
