/*
 * Connects FansAndFollowAty's title and list fields to their views. The constructor finds each id
 * in the source view, by default the window's decor view, and casts it to the field's type. unbind
 * nulls both fields and throws IllegalStateException if called a second time.
 */
package com.melverio.talkshare.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

public class FansAndFollowAty_ViewBinding implements Unbinder {
  private FansAndFollowAty target;

  @UiThread
  public FansAndFollowAty_ViewBinding(FansAndFollowAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansAndFollowAty_ViewBinding(FansAndFollowAty target, View source) {
    this.target = target;

    target.selfTitle = Utils.findRequiredViewAsType(source, R.id.selfTitle, "field 'selfTitle'", TitleLayout.class);
    target.selfRecyclerView = Utils.findRequiredViewAsType(source, R.id.selfRecyclerView, "field 'selfRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansAndFollowAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selfTitle = null;
    target.selfRecyclerView = null;
  }
}
