/*
 * ButterKnife binding for RecommendUser: the constructor looks up the RecyclerView in the given
 * root view and assigns it to the fragment. unbind clears that field and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.melverio.talkshare.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class RecommendUser_ViewBinding implements Unbinder {
  private RecommendUser target;

  @UiThread
  public RecommendUser_ViewBinding(RecommendUser target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a RecyclerView.
    target.recommendUserRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommendUserRecyclerView, "field 'recommendUserRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendUser target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendUserRecyclerView = null;
  }
}
