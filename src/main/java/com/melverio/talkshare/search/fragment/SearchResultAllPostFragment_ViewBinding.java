/*
 * Butter Knife binding for SearchResultAllPostFragment. The constructor stores the required
 * LRecyclerView found in the inflated source into the fragment's field, and unbind sets that field
 * back to null. unbind can run only once, because a repeat call sees target as null and throws
 * IllegalStateException.
 */
package com.melverio.talkshare.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;
import com.melverio.talkshare.view.recylerview.LRecyclerView;

public class SearchResultAllPostFragment_ViewBinding implements Unbinder {
  private SearchResultAllPostFragment target;

  @UiThread
  public SearchResultAllPostFragment_ViewBinding(SearchResultAllPostFragment target,
      View source) {
    this.target = target;

    target.searchResultAllPostRecycler = Utils.findRequiredViewAsType(source, R.id.searchResultAllPostRecycler, "field 'searchResultAllPostRecycler'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultAllPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchResultAllPostRecycler = null;
  }
}
