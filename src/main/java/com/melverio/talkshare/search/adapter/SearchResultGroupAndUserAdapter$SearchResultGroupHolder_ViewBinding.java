/*
 * Connects the four views of a group search row (avatar, name, member count and join button) to
 * the group holder's fields, and clears them on unbind. Views are found by id inside the source
 * view and cast to each field's type, and a missing view fails the lookup. The ids must therefore
 * all exist in the group row layout.
 */
package com.melverio.talkshare.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class SearchResultGroupAndUserAdapter$SearchResultGroupHolder_ViewBinding implements Unbinder {
  private SearchResultGroupAndUserAdapter.SearchResultGroupHolder target;

  @UiThread
  public SearchResultGroupAndUserAdapter$SearchResultGroupHolder_ViewBinding(
      SearchResultGroupAndUserAdapter.SearchResultGroupHolder target, View source) {
    this.target = target;

    target.searchResultGroupHead = Utils.findRequiredViewAsType(source, R.id.searchResultGroupHead, "field 'searchResultGroupHead'", SimpleDraweeView.class);
    target.searchResultGroupName = Utils.findRequiredViewAsType(source, R.id.searchResultGroupName, "field 'searchResultGroupName'", TextView.class);
    target.searchResultGroupPerson = Utils.findRequiredViewAsType(source, R.id.searchResultGroupPerson, "field 'searchResultGroupPerson'", TextView.class);
    target.searchResultGroupAdd = Utils.findRequiredViewAsType(source, R.id.searchResultGroupAdd, "field 'searchResultGroupAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultGroupAndUserAdapter.SearchResultGroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call throw.
    this.target = null;

    target.searchResultGroupHead = null;
    target.searchResultGroupName = null;
    target.searchResultGroupPerson = null;
    target.searchResultGroupAdd = null;
  }
}
