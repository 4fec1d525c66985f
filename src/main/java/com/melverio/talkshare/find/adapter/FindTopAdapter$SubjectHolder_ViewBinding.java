/*
 * Attaches the background image and tag text views from one inflated item to a FindTopAdapter
 * SubjectHolder, then releases them on unbind by nulling both fields.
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

public class FindTopAdapter$SubjectHolder_ViewBinding implements Unbinder {
  private FindTopAdapter.SubjectHolder target;

  @UiThread
  public FindTopAdapter$SubjectHolder_ViewBinding(FindTopAdapter.SubjectHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks that id or the view has
    // another type.
    target.subjectBackground = Utils.findRequiredViewAsType(source, R.id.subjectBackground, "field 'subjectBackground'", SimpleDraweeView.class);
    target.subjectTag = Utils.findRequiredViewAsType(source, R.id.subjectTag, "field 'subjectTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindTopAdapter.SubjectHolder target = this.target;
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectBackground = null;
    target.subjectTag = null;
  }
}
