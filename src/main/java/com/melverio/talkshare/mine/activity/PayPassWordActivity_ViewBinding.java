/*
 * Wires a PayPassWordActivity to its layout. The constructor finds six required views under a
 * source view and stores them in the activity's fields. It also attaches debounced click listeners
 * to the check-code view and the submit button, and both listeners forward to the activity's
 * onViewClicked. unbind reverses this by clearing the fields and listeners, and it may be called
 * only once per binding.
 */
package com.melverio.talkshare.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class PayPassWordActivity_ViewBinding implements Unbinder {
  private PayPassWordActivity target;

  private View view2131756153;

  private View view2131756156;

  @UiThread
  public PayPassWordActivity_ViewBinding(PayPassWordActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity for the required lookups below to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPassWordActivity_ViewBinding(final PayPassWordActivity target, View source) {
    this.target = target;

    View view;
    target.payPassWordPhone = Utils.findRequiredViewAsType(source, R.id.payPassWordPhone, "field 'payPassWordPhone'", TextView.class);
    target.payPassWordCode = Utils.findRequiredViewAsType(source, R.id.payPassWordCode, "field 'payPassWordCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.payPassWordGetCheckCode, "field 'payPassWordGetCheckCode' and method 'onViewClicked'");
    target.payPassWordGetCheckCode = Utils.castView(view, R.id.payPassWordGetCheckCode, "field 'payPassWordGetCheckCode'", TextView.class);
    // Kept in a field so unbind can later remove this listener.
    view2131756153 = view;
    // Both clickable views call the same onViewClicked, so that method must tell them apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payPassWordSetting = Utils.findRequiredViewAsType(source, R.id.payPassWordSetting, "field 'payPassWordSetting'", EditText.class);
    target.payPassWordAgain = Utils.findRequiredViewAsType(source, R.id.payPassWordAgain, "field 'payPassWordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.payPassWordBtn, "field 'payPassWordBtn' and method 'onViewClicked'");
    target.payPassWordBtn = Utils.castView(view, R.id.payPassWordBtn, "field 'payPassWordBtn'", TextView.class);
    view2131756156 = view;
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
    PayPassWordActivity target = this.target;
    // A second unbind call stops here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding is marked unbound before any field is touched.
    this.target = null;

    target.payPassWordPhone = null;
    target.payPassWordCode = null;
    target.payPassWordGetCheckCode = null;
    target.payPassWordSetting = null;
    target.payPassWordAgain = null;
    target.payPassWordBtn = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the activity.
    view2131756153.setOnClickListener(null);
    view2131756153 = null;
    view2131756156.setOnClickListener(null);
    view2131756156 = null;
  }
}
