/*
 * Binds the views of PhoneChangePassWordActivity by id into its fields and sends clicks on five of
 * them to its onViewClicked. The constructor finds each view under the given root and casts it to
 * the field's type. For clickable views it also keeps the view in a field and installs a debounced
 * listener. unbind undoes this once: it nulls the activity's view fields and detaches each
 * listener it installed, and a second call throws.
 */
package com.melverio.talkshare.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class PhoneChangePassWordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and that null also marks the binding as already cleared.
   */
  private PhoneChangePassWordActivity target;

  /**
   * Holds the code tab view so unbind can detach its listener. The view fields below do the same
   * for the password tab, area code, code button and done button.
   */
  private View view2131756157;

  private View view2131756158;

  private View view2131756160;

  private View view2131756164;

  private View view2131756168;

  @UiThread
  public PhoneChangePassWordActivity_ViewBinding(PhoneChangePassWordActivity target) {
    // Searches from the window's decor view, so the views are found only once the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneChangePassWordActivity_ViewBinding(final PhoneChangePassWordActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method. It is used in the failure message when
    // the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.phoneChangePassWordCodeChange, "field 'phoneChangePassWordCodeChange' and method 'onViewClicked'");
    target.phoneChangePassWordCodeChange = Utils.castView(view, R.id.phoneChangePassWordCodeChange, "field 'phoneChangePassWordCodeChange'", TextView.class);
    view2131756157 = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneChangePassWordPSChange, "field 'phoneChangePassWordPSChange' and method 'onViewClicked'");
    target.phoneChangePassWordPSChange = Utils.castView(view, R.id.phoneChangePassWordPSChange, "field 'phoneChangePassWordPSChange'", TextView.class);
    view2131756158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneChangePassWordAreaNumber, "field 'phoneChangePassWordAreaNumber' and method 'onViewClicked'");
    target.phoneChangePassWordAreaNumber = Utils.castView(view, R.id.phoneChangePassWordAreaNumber, "field 'phoneChangePassWordAreaNumber'", TextView.class);
    view2131756160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept here, since
    // there is no listener to remove later.
    target.phoneChangePassWordPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneChangePassWordPhoneNumber, "field 'phoneChangePassWordPhoneNumber'", EditText.class);
    target.phoneChangePassWordCheckCode = Utils.findRequiredViewAsType(source, R.id.phoneChangePassWordCheckCode, "field 'phoneChangePassWordCheckCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phoneChangePassWordGetCheckCode, "field 'phoneChangePassWordGetCheckCode' and method 'onViewClicked'");
    target.phoneChangePassWordGetCheckCode = Utils.castView(view, R.id.phoneChangePassWordGetCheckCode, "field 'phoneChangePassWordGetCheckCode'", Button.class);
    view2131756164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneChangePassWordOldPassWord = Utils.findRequiredViewAsType(source, R.id.phoneChangePassWordOldPassWord, "field 'phoneChangePassWordOldPassWord'", EditText.class);
    target.phoneChangePassWordFirstPassWord = Utils.findRequiredViewAsType(source, R.id.phoneChangePassWordFirstPassWord, "field 'phoneChangePassWordFirstPassWord'", EditText.class);
    target.phoneChangePassWordSecondPassWord = Utils.findRequiredViewAsType(source, R.id.phoneChangePassWordSecondPassWord, "field 'phoneChangePassWordSecondPassWord'", EditText.class);
    target.phoneChangePassWordPhone = Utils.findRequiredViewAsType(source, R.id.phoneChangePassWordPhone, "field 'phoneChangePassWordPhone'", LinearLayout.class);
    target.phoneChangePassWordCode = Utils.findRequiredViewAsType(source, R.id.phoneChangePassWordCode, "field 'phoneChangePassWordCode'", LinearLayout.class);
    // The done button is bound only for its click. The activity has no field for it, so only the
    // view is kept.
    view = Utils.findRequiredView(source, R.id.phoneChangePassWordBtn, "method 'onViewClicked'");
    view2131756168 = view;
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
    PhoneChangePassWordActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that touches these views hits null references.
    target.phoneChangePassWordCodeChange = null;
    target.phoneChangePassWordPSChange = null;
    target.phoneChangePassWordAreaNumber = null;
    target.phoneChangePassWordPhoneNumber = null;
    target.phoneChangePassWordCheckCode = null;
    target.phoneChangePassWordGetCheckCode = null;
    target.phoneChangePassWordOldPassWord = null;
    target.phoneChangePassWordFirstPassWord = null;
    target.phoneChangePassWordSecondPassWord = null;
    target.phoneChangePassWordPhone = null;
    target.phoneChangePassWordCode = null;

    // Removing each listener drops the reference that the view holds to the activity through the
    // captured target.
    view2131756157.setOnClickListener(null);
    view2131756157 = null;
    view2131756158.setOnClickListener(null);
    view2131756158 = null;
    view2131756160.setOnClickListener(null);
    view2131756160 = null;
    view2131756164.setOnClickListener(null);
    view2131756164 = null;
    view2131756168.setOnClickListener(null);
    view2131756168 = null;
  }
}
