/*
 * Butter Knife view binding for BalancePaymentDetailsActivity. The constructor looks up each bound
 * id in a root view and assigns the view to the activity's matching field, and unbind clears those
 * fields again. Utils.findRequiredViewAsType throws if an id is missing or its view has another
 * type, naming the quoted field in the message.
 */
package com.melverio.talkshare.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class BalancePaymentDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, which is how a second unbind is detected.
   */
  private BalancePaymentDetailsActivity target;

  @UiThread
  public BalancePaymentDetailsActivity_ViewBinding(BalancePaymentDetailsActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalancePaymentDetailsActivity_ViewBinding(BalancePaymentDetailsActivity target,
      View source) {
    this.target = target;

    target.balancePaymentDetailsMoneyTag = Utils.findRequiredViewAsType(source, R.id.balancePaymentDetailsMoneyTag, "field 'balancePaymentDetailsMoneyTag'", TextView.class);
    target.balancePaymentDetailsMoney = Utils.findRequiredViewAsType(source, R.id.balancePaymentDetailsMoney, "field 'balancePaymentDetailsMoney'", TextView.class);
    target.balancePaymentDetailsTimeTag = Utils.findRequiredViewAsType(source, R.id.balancePaymentDetailsTimeTag, "field 'balancePaymentDetailsTimeTag'", TextView.class);
    target.balancePaymentDetailsTime = Utils.findRequiredViewAsType(source, R.id.balancePaymentDetailsTime, "field 'balancePaymentDetailsTime'", TextView.class);
    target.balancePaymentDetailsDirectionTag = Utils.findRequiredViewAsType(source, R.id.balancePaymentDetailsDirectionTag, "field 'balancePaymentDetailsDirectionTag'", TextView.class);
    target.balancePaymentDetailsDirection = Utils.findRequiredViewAsType(source, R.id.balancePaymentDetailsDirection, "field 'balancePaymentDetailsDirection'", TextView.class);
    target.balancePaymentDetailsTypeTag = Utils.findRequiredViewAsType(source, R.id.balancePaymentDetailsTypeTag, "field 'balancePaymentDetailsTypeTag'", TextView.class);
    target.balancePaymentDetailsType = Utils.findRequiredViewAsType(source, R.id.balancePaymentDetailsType, "field 'balancePaymentDetailsType'", TextView.class);
    // The type row is bound as a RelativeLayout because the activity toggles its visibility to
    // hide the payment method for income entries.
    target.balancePaymentDetailsTypeRel = Utils.findRequiredViewAsType(source, R.id.balancePaymentDetailsTypeRel, "field 'balancePaymentDetailsTypeRel'", RelativeLayout.class);
    target.balancePaymentDetailsNumberTag = Utils.findRequiredViewAsType(source, R.id.balancePaymentDetailsNumberTag, "field 'balancePaymentDetailsNumberTag'", TextView.class);
    target.balancePaymentDetailsNumber = Utils.findRequiredViewAsType(source, R.id.balancePaymentDetailsNumber, "field 'balancePaymentDetailsNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalancePaymentDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no views, so any later use of these fields throws
    // NullPointerException.
    target.balancePaymentDetailsMoneyTag = null;
    target.balancePaymentDetailsMoney = null;
    target.balancePaymentDetailsTimeTag = null;
    target.balancePaymentDetailsTime = null;
    target.balancePaymentDetailsDirectionTag = null;
    target.balancePaymentDetailsDirection = null;
    target.balancePaymentDetailsTypeTag = null;
    target.balancePaymentDetailsType = null;
    target.balancePaymentDetailsTypeRel = null;
    target.balancePaymentDetailsNumberTag = null;
    target.balancePaymentDetailsNumber = null;
  }
}
