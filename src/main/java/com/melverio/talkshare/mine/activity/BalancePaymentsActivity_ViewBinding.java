/*
 * Connects BalancePaymentsActivity's annotated view fields to the views in its layout. The
 * constructor looks up each id in the source view and casts the view to the field's type; the
 * one-argument form uses the window's decor view as the source. unbind clears the fields and the
 * stored target, so a second call throws IllegalStateException.
 */
package com.melverio.talkshare.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

public class BalancePaymentsActivity_ViewBinding implements Unbinder {
  private BalancePaymentsActivity target;

  @UiThread
  public BalancePaymentsActivity_ViewBinding(BalancePaymentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalancePaymentsActivity_ViewBinding(BalancePaymentsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another type, and its error
    // message names the field.
    target.mineBalanceRl = Utils.findRequiredViewAsType(source, R.id.mineBalanceRl, "field 'mineBalanceRl'", LinearLayout.class);
    target.balancePaymentTitle = Utils.findRequiredViewAsType(source, R.id.balancePaymentTitle, "field 'balancePaymentTitle'", TitleLayout.class);
    target.balancePaymentBalance = Utils.findRequiredViewAsType(source, R.id.balancePaymentBalance, "field 'balancePaymentBalance'", TextView.class);
    target.balancePayment = Utils.findRequiredViewAsType(source, R.id.balancePayment, "field 'balancePayment'", TextView.class);
    target.balancePaymentListView = Utils.findRequiredViewAsType(source, R.id.balancePaymentListView, "field 'balancePaymentListView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalancePaymentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineBalanceRl = null;
    target.balancePaymentTitle = null;
    target.balancePaymentBalance = null;
    target.balancePayment = null;
    target.balancePaymentListView = null;
  }
}
