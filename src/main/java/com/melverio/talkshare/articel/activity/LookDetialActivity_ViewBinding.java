/*
 * Binds LookDetialActivity's title layout and recycler view by id, with Utils failing when either
 * view is missing or of the wrong type; unbind clears both fields.
 */
package com.melverio.talkshare.articel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

public class LookDetialActivity_ViewBinding implements Unbinder {
  private LookDetialActivity target;

  @UiThread
  public LookDetialActivity_ViewBinding(LookDetialActivity target) {
    // With no explicit source, views are looked up in the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookDetialActivity_ViewBinding(LookDetialActivity target, View source) {
    this.target = target;

    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", TitleLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookDetialActivity target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_title = null;
    target.recyclerView = null;
  }
}
