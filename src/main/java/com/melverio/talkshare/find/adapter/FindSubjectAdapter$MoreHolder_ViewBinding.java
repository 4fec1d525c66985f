/*
 * Attaches the single "more" text view found in a source view to a MoreHolder, and detaches it on
 * unbind by setting that field back to null.
 */
package com.melverio.talkshare.find.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class FindSubjectAdapter$MoreHolder_ViewBinding implements Unbinder {
  private FindSubjectAdapter.MoreHolder target;

  @UiThread
  public FindSubjectAdapter$MoreHolder_ViewBinding(FindSubjectAdapter.MoreHolder target,
      View source) {
    this.target = target;

    target.findHeaderSubjectMore = Utils.findRequiredViewAsType(source, R.id.findHeaderSubjectMore, "field 'findHeaderSubjectMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindSubjectAdapter.MoreHolder target = this.target;
    // The target is cleared before the field, so a second unbind call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findHeaderSubjectMore = null;
  }
}
