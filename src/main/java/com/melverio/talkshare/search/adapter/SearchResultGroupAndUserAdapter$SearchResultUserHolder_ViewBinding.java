/*
 * Connects the avatar, name and follow-button views of a user search row to the user holder's
 * fields, and clears them on unbind. Each view is found by id in the source view and cast to the
 * field's type, failing if the layout lacks it. A second unbind throws because the first one
 * already removed the target.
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

public class SearchResultGroupAndUserAdapter$SearchResultUserHolder_ViewBinding implements Unbinder {
  private SearchResultGroupAndUserAdapter.SearchResultUserHolder target;

  @UiThread
  public SearchResultGroupAndUserAdapter$SearchResultUserHolder_ViewBinding(
      SearchResultGroupAndUserAdapter.SearchResultUserHolder target, View source) {
    this.target = target;

    target.searchResultUserHead = Utils.findRequiredViewAsType(source, R.id.searchResultUserHead, "field 'searchResultUserHead'", SimpleDraweeView.class);
    target.searchResultUserName = Utils.findRequiredViewAsType(source, R.id.searchResultUserName, "field 'searchResultUserName'", TextView.class);
    target.searchResultUserAttention = Utils.findRequiredViewAsType(source, R.id.searchResultUserAttention, "field 'searchResultUserAttention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultGroupAndUserAdapter.SearchResultUserHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so the guard above catches repeated calls.
    this.target = null;

    target.searchResultUserHead = null;
    target.searchResultUserName = null;
    target.searchResultUserAttention = null;
  }
}
