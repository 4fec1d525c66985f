/*
 * Butter Knife view binding for the nearby-people screen: looks up the title bar and recycler view
 * by id in the activity's decor view or a given root and assigns them to the activity's fields,
 * failing if either is missing; unbind clears both fields.
 */
package com.melverio.talkshare.find.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

public class FindNearByPersonActivity_ViewBinding implements Unbinder {
  private FindNearByPersonActivity target;

  @UiThread
  public FindNearByPersonActivity_ViewBinding(FindNearByPersonActivity target) {
    // With no root given, views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindNearByPersonActivity_ViewBinding(FindNearByPersonActivity target, View source) {
    this.target = target;

    target.findMoreTitle = Utils.findRequiredViewAsType(source, R.id.findMoreTitle, "field 'findMoreTitle'", TitleLayout.class);
    target.findMoreSubjectRecyclerView = Utils.findRequiredViewAsType(source, R.id.findMoreSubjectRecyclerView, "field 'findMoreSubjectRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindNearByPersonActivity target = this.target;
    // A second unbind throws, since the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findMoreTitle = null;
    target.findMoreSubjectRecyclerView = null;
  }
}
