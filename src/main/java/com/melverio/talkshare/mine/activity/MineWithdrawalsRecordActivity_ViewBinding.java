/*
 * Binds MineWithdrawalsRecordActivity's list view by id, using the window's decor view as the root
 * when no source view is given, and nulls it again on unbind. findRequiredViewAsType throws if the
 * view is missing or is not an LRecyclerView. A second unbind throws IllegalStateException because
 * the first one clears the target reference.
 */
package com.melverio.talkshare.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;
import com.melverio.talkshare.view.recylerview.LRecyclerView;

public class MineWithdrawalsRecordActivity_ViewBinding implements Unbinder {
  private MineWithdrawalsRecordActivity target;

  @UiThread
  public MineWithdrawalsRecordActivity_ViewBinding(MineWithdrawalsRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineWithdrawalsRecordActivity_ViewBinding(MineWithdrawalsRecordActivity target,
      View source) {
    this.target = target;

    target.balancePaymentListView = Utils.findRequiredViewAsType(source, R.id.balancePaymentListView, "field 'balancePaymentListView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineWithdrawalsRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.balancePaymentListView = null;
  }
}
