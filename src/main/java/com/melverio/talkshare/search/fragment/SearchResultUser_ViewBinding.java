/*
 * Connects SearchResultUser to its layout by storing the recycler found under
 * searchResultUserAndGroupRecycler, and fails if that id is missing. unbind nulls the field and
 * can run only once.
 */
package com.melverio.talkshare.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;
import com.melverio.talkshare.view.recylerview.LRecyclerView;

public class SearchResultUser_ViewBinding implements Unbinder {
  private SearchResultUser target;

  @UiThread
  public SearchResultUser_ViewBinding(SearchResultUser target, View source) {
    this.target = target;

    target.searchResultUserAndGroupRecycler = Utils.findRequiredViewAsType(source, R.id.searchResultUserAndGroupRecycler, "field 'searchResultUserAndGroupRecycler'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultUser target = this.target;
    // A null target means unbind already ran, because the next line clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchResultUserAndGroupRecycler = null;
  }
}
