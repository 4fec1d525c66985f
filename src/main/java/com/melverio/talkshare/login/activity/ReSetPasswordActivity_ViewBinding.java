/*
 * Attaches a ReSetPasswordActivity's view fields and click handling to a layout. The constructor
 * looks up each view by id, assigns it to the activity, and routes clicks on the check-code view
 * and the reset button to the activity's onViewClicked. Both clickable views are also kept here so
 * unbind can detach their listeners and clear the activity's fields. After that the binding is
 * spent, and a second unbind throws.
 */
package com.melverio.talkshare.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

public class ReSetPasswordActivity_ViewBinding implements Unbinder {
  private ReSetPasswordActivity target;

  /**
   * Check-code view, held only so unbind can remove its listener.
   */
  private View view2131756330;

  /**
   * Reset button; the activity has no field for it, so this is the only reference kept for
   * unbinding.
   */
  private View view2131756333;

  @UiThread
  public ReSetPasswordActivity_ViewBinding(ReSetPasswordActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReSetPasswordActivity_ViewBinding(final ReSetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.reSetPassWordTitle = Utils.findRequiredViewAsType(source, R.id.reSetPassWordTitle, "field 'reSetPassWordTitle'", TitleLayout.class);
    target.reSetPassWordPhone = Utils.findRequiredViewAsType(source, R.id.reSetPassWordPhone, "field 'reSetPassWordPhone'", TextView.class);
    target.reSetPassWordCheckCode = Utils.findRequiredViewAsType(source, R.id.reSetPassWordCheckCode, "field 'reSetPassWordCheckCode'", EditText.class);
    // One lookup serves both the field cast and the listener, because this view is bound to a
    // field and to onViewClicked.
    view = Utils.findRequiredView(source, R.id.reSetPassWordGetCheckCode, "field 'reSetPassWordGetCheckCode' and method 'onViewClicked'");
    target.reSetPassWordGetCheckCode = Utils.castView(view, R.id.reSetPassWordGetCheckCode, "field 'reSetPassWordGetCheckCode'", TextView.class);
    view2131756330 = view;
    // The debouncing listener swallows a repeat tap that arrives before the first is handled, so a
    // double tap does not fire two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reSetPassWordFirstPassWord = Utils.findRequiredViewAsType(source, R.id.reSetPassWordFirstPassWord, "field 'reSetPassWordFirstPassWord'", EditText.class);
    target.reSetPassWordSecondPassWord = Utils.findRequiredViewAsType(source, R.id.reSetPassWordSecondPassWord, "field 'reSetPassWordSecondPassWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reSetPassWordBtn, "method 'onViewClicked'");
    view2131756333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReSetPasswordActivity target = this.target;
    // The target is cleared first, so a second unbind fails here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reSetPassWordTitle = null;
    target.reSetPassWordPhone = null;
    target.reSetPassWordCheckCode = null;
    target.reSetPassWordGetCheckCode = null;
    target.reSetPassWordFirstPassWord = null;
    target.reSetPassWordSecondPassWord = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    view2131756330.setOnClickListener(null);
    view2131756330 = null;
    view2131756333.setOnClickListener(null);
    view2131756333 = null;
  }
}
