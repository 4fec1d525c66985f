/*
 * Connects a DefultHolder to the views inside one inflated item layout, and later disconnects
 * them. The constructor looks up the background image view and the tag text view in the source
 * view and stores them on the holder's fields. unbind clears those fields again.
 */
package com.melverio.talkshare.find.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class FindSubjectAdapter$DefultHolder_ViewBinding implements Unbinder {
  private FindSubjectAdapter.DefultHolder target;

  @UiThread
  public FindSubjectAdapter$DefultHolder_ViewBinding(FindSubjectAdapter.DefultHolder target,
      View source) {
    this.target = target;

    target.subjectBackground = Utils.findRequiredViewAsType(source, R.id.subjectBackground, "field 'subjectBackground'", SimpleDraweeView.class);
    target.subjectTag = Utils.findRequiredViewAsType(source, R.id.subjectTag, "field 'subjectTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindSubjectAdapter.DefultHolder target = this.target;
    // Unbinding works only once: a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectBackground = null;
    target.subjectTag = null;
  }
}
