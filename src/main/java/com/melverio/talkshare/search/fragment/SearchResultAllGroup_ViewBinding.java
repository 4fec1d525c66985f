/*
 * Butter Knife binding for SearchResultAllGroup. The constructor finds the required RecyclerView
 * in the inflated source view and stores it in the fragment's field, and unbind clears that field
 * again. unbind works once, because a second call finds target already null and throws
 * IllegalStateException.
 */
package com.melverio.talkshare.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class SearchResultAllGroup_ViewBinding implements Unbinder {
  private SearchResultAllGroup target;

  @UiThread
  public SearchResultAllGroup_ViewBinding(SearchResultAllGroup target, View source) {
    this.target = target;

    target.searchResultAllGroupRecyclerView = Utils.findRequiredViewAsType(source, R.id.searchResultAllGroupRecyclerView, "field 'searchResultAllGroupRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultAllGroup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchResultAllGroupRecyclerView = null;
  }
}
