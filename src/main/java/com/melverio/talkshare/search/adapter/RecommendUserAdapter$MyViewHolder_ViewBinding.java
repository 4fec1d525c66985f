/*
 * Connects the avatar and name views of a recommended-user row to the holder's fields, and later
 * clears them. The constructor finds each view by id inside the source view and casts it to the
 * field's type, failing if the view is missing. unbind may run only once per binding: it drops the
 * stored target first, so a second call throws instead of clearing the fields again.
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

public class RecommendUserAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private RecommendUserAdapter.MyViewHolder target;

  @UiThread
  public RecommendUserAdapter$MyViewHolder_ViewBinding(RecommendUserAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.recommendUserHeader = Utils.findRequiredViewAsType(source, R.id.recommendUserHeader, "field 'recommendUserHeader'", SimpleDraweeView.class);
    target.recommendUserName = Utils.findRequiredViewAsType(source, R.id.recommendUserName, "field 'recommendUserName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendUserAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendUserHeader = null;
    target.recommendUserName = null;
  }
}
