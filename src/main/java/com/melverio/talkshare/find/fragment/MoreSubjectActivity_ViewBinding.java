/*
 * Wires a MoreSubjectActivity to its grid list view. The constructors find it by id in a given
 * view or in the window's decor view and store it in the activity's field. unbind clears the field
 * and the stored target, and a second call throws IllegalStateException.
 */
package com.melverio.talkshare.find.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;
import com.melverio.talkshare.view.recylerview.LRecyclerView;

public class MoreSubjectActivity_ViewBinding implements Unbinder {
  private MoreSubjectActivity target;

  @UiThread
  public MoreSubjectActivity_ViewBinding(MoreSubjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSubjectActivity_ViewBinding(MoreSubjectActivity target, View source) {
    this.target = target;

    target.findMoreSubjectRecyclerView = Utils.findRequiredViewAsType(source, R.id.findMoreSubjectRecyclerView, "field 'findMoreSubjectRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSubjectActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findMoreSubjectRecyclerView = null;
  }
}
