/*
 * Binds, and later clears, the single findNearByMore layout of a FindNearByAdapter.MoreHolder, the
 * footer row whose click the adapter reports as onMoreClick.
 */
package com.melverio.talkshare.find.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class FindNearByAdapter$MoreHolder_ViewBinding implements Unbinder {
  private FindNearByAdapter.MoreHolder target;

  @UiThread
  public FindNearByAdapter$MoreHolder_ViewBinding(FindNearByAdapter.MoreHolder target,
      View source) {
    this.target = target;

    // Throws if the inflated footer layout lacks this id or has it on a view that is not a
    // RelativeLayout.
    target.findNearByMore = Utils.findRequiredViewAsType(source, R.id.findNearByMore, "field 'findNearByMore'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindNearByAdapter.MoreHolder target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findNearByMore = null;
  }
}
