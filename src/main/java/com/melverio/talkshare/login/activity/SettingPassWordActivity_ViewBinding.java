/*
 * Binds SettingPassWordActivity's title, two password fields, save button and registerUserHttp
 * view from a layout, and sends clicks on the last two to the activity's onViewClicked. It keeps
 * those two clickable views so unbind can detach their listeners and null the activity's fields.
 * The binding serves one unbind only.
 */
package com.melverio.talkshare.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

public class SettingPassWordActivity_ViewBinding implements Unbinder {
  private SettingPassWordActivity target;

  /**
   * Save button, kept so its listener can be removed.
   */
  private View view2131756383;

  /**
   * The registerUserHttp view, kept so its listener can be removed.
   */
  private View view2131756290;

  @UiThread
  public SettingPassWordActivity_ViewBinding(SettingPassWordActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPassWordActivity_ViewBinding(final SettingPassWordActivity target, View source) {
    this.target = target;

    View view;
    target.settingPassWordTitle = Utils.findRequiredViewAsType(source, R.id.settingPassWordTitle, "field 'settingPassWordTitle'", TitleLayout.class);
    target.settingPassWordFirstPassWord = Utils.findRequiredViewAsType(source, R.id.settingPassWordFirstPassWord, "field 'settingPassWordFirstPassWord'", EditText.class);
    target.settingPassWordSecondPassWord = Utils.findRequiredViewAsType(source, R.id.settingPassWordSecondPassWord, "field 'settingPassWordSecondPassWord'", EditText.class);
    // Each required lookup fails if the layout lacks the id, and its error message names the
    // field.
    view = Utils.findRequiredView(source, R.id.settingPassWordBtn, "field 'settingPassWordBtn' and method 'onViewClicked'");
    target.settingPassWordBtn = Utils.castView(view, R.id.settingPassWordBtn, "field 'settingPassWordBtn'", Button.class);
    view2131756383 = view;
    // Debounced so a fast double tap submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerUserHttp, "field 'registerUserHttp' and method 'onViewClicked'");
    target.registerUserHttp = Utils.castView(view, R.id.registerUserHttp, "field 'registerUserHttp'", TextView.class);
    view2131756290 = view;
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
    SettingPassWordActivity target = this.target;
    // A second unbind fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingPassWordTitle = null;
    target.settingPassWordFirstPassWord = null;
    target.settingPassWordSecondPassWord = null;
    target.settingPassWordBtn = null;
    target.registerUserHttp = null;

    // Clearing the listeners releases the anonymous listeners' reference to the activity.
    view2131756383.setOnClickListener(null);
    view2131756383 = null;
    view2131756290.setOnClickListener(null);
    view2131756290 = null;
  }
}
