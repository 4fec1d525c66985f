/*
 * Wires a FindTopListActivity to its views. The constructors look up the title layout and the list
 * view by id, in a given view or in the window's decor view, and store them in the activity's
 * fields. unbind clears those fields and the stored target, and a second call throws
 * IllegalStateException.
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

public class FindTopListActivity_ViewBinding implements Unbinder {
  private FindTopListActivity target;

  @UiThread
  public FindTopListActivity_ViewBinding(FindTopListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindTopListActivity_ViewBinding(FindTopListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.popularityTitle = Utils.findRequiredViewAsType(source, R.id.popularityTitle, "field 'popularityTitle'", TitleLayout.class);
    target.popularityRecyclerView = Utils.findRequiredViewAsType(source, R.id.popularityRecyclerView, "field 'popularityRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindTopListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popularityTitle = null;
    target.popularityRecyclerView = null;
  }
}
