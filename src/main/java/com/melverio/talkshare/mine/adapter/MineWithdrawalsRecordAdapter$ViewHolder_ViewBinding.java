/*
 * Binds the three text fields of a withdrawal-record row holder to the matching views in the row
 * layout, and clears them again on unbind.
 */
package com.melverio.talkshare.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class MineWithdrawalsRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder so unbind() can null its fields; it is set to null after the first
     * unbind, which marks the binding as cleared.
     */
    private MineWithdrawalsRecordAdapter.ViewHolder target;

    @UiThread
    public MineWithdrawalsRecordAdapter$ViewHolder_ViewBinding(MineWithdrawalsRecordAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the row or the view is not a
        // TextView, and the quoted field name appears in that error.
        target.withDrawalsRecordItemTime = Utils.findRequiredViewAsType(source, R.id.withDrawalsRecordItemTime, "field 'withDrawalsRecordItemTime'", TextView.class);
        target.withDrawalsRecordItemState = Utils.findRequiredViewAsType(source, R.id.withDrawalsRecordItemState, "field 'withDrawalsRecordItemState'", TextView.class);
        target.withDrawalsRecordItemMoney = Utils.findRequiredViewAsType(source, R.id.withDrawalsRecordItemMoney, "field 'withDrawalsRecordItemMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineWithdrawalsRecordAdapter.ViewHolder target = this.target;
        // A second unbind() fails here, because target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.withDrawalsRecordItemTime = null;
        target.withDrawalsRecordItemState = null;
        target.withDrawalsRecordItemMoney = null;
    }
}
