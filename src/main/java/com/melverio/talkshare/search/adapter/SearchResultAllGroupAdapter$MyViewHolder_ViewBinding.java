/*
 * Connects the avatar, name and member-count views of a group search row to the holder's three
 * fields, and clears them on unbind. Each lookup finds the view by id in the source view and casts
 * it, failing if the layout lacks that view. Calling unbind a second time throws, because the
 * first call already nulled the stored target.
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

public class SearchResultAllGroupAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SearchResultAllGroupAdapter.MyViewHolder target;

  @UiThread
  public SearchResultAllGroupAdapter$MyViewHolder_ViewBinding(
      SearchResultAllGroupAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.searchResultAllGroupHeader = Utils.findRequiredViewAsType(source, R.id.searchResultAllGroupHeader, "field 'searchResultAllGroupHeader'", SimpleDraweeView.class);
    target.searchResultAllGroupName = Utils.findRequiredViewAsType(source, R.id.searchResultAllGroupName, "field 'searchResultAllGroupName'", TextView.class);
    target.searchResultAllGroupPerson = Utils.findRequiredViewAsType(source, R.id.searchResultAllGroupPerson, "field 'searchResultAllGroupPerson'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultAllGroupAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the row views the holder was keeping.
    target.searchResultAllGroupHeader = null;
    target.searchResultAllGroupName = null;
    target.searchResultAllGroupPerson = null;
  }
}
