/*
 * Binds PromitDialog's six views and sends its cancel and confirm clicks into onViewClicked. The
 * one-argument constructor searches the dialog window's decor view, so it only finds the views
 * once the dialog's content has been set. unbind clears the dialog's fields and removes the two
 * click listeners, and a second call throws.
 */
package com.melverio.talkshare.view.promitdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class PromitDialog_ViewBinding implements Unbinder {
  private PromitDialog target;

  private View publicDialogCancelView;
  private View publicDialogConfirmView;

  @UiThread
  public PromitDialog_ViewBinding(PromitDialog target) {
    // Searches the whole window, so every ID below must be in the content set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromitDialog_ViewBinding(PromitDialog target, View source) {
    this.target = target;

    View view;
    target.publicDialogCount =
        Utils.findRequiredViewAsType(source, R.id.publicDialogCount, "field 'publicDialogCount'", TextView.class);
    target.publicDialogHasTitleContent =
        Utils.findRequiredViewAsType(source, R.id.publicDialogHasTitleContent, "field 'publicDialogHasTitleContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.publicDialogCancel, "field 'publicDialogCancel' and method 'onViewClicked'");
    target.publicDialogCancel = Utils.castView(view, R.id.publicDialogCancel, "field 'publicDialogCancel'", Button.class);
    publicDialogCancelView = view;
    // Both buttons route through debounced listeners into the same onViewClicked, which tells them
    // apart by view ID; a listener the dialog sets on a button later replaces this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publicDialogConfirm, "field 'publicDialogConfirm' and method 'onViewClicked'");
    target.publicDialogConfirm = Utils.castView(view, R.id.publicDialogConfirm, "field 'publicDialogConfirm'", Button.class);
    publicDialogConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.publicDialogTitle =
        Utils.findRequiredViewAsType(source, R.id.publicDialogTitle, "field 'publicDialogTitle'", TextView.class);
    target.publicDialogHasTitle =
        Utils.findRequiredViewAsType(source, R.id.publicDialogHasTitle, "field 'publicDialogHasTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromitDialog target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, dialog code that touches these fields sees null.
    target.publicDialogCount = null;
    target.publicDialogHasTitleContent = null;
    target.publicDialogCancel = null;
    target.publicDialogConfirm = null;
    target.publicDialogTitle = null;
    target.publicDialogHasTitle = null;

    // Only the two clickable views were kept, since only they carry listeners to remove.
    publicDialogCancelView.setOnClickListener(null);
    publicDialogCancelView = null;
    publicDialogConfirmView.setOnClickListener(null);
    publicDialogConfirmView = null;
  }
}
