/*
 * Binds the single avatar view of a HeadListAdapter.ViewHolder from its row, and clears it again
 * on unbind. The lookup throws if the row has no img_head of type SimpleDraweeView. unbind works
 * once, and a second call throws IllegalStateException.
 */
package com.melverio.talkshare.articel.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class HeadListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HeadListAdapter.ViewHolder target;

  @UiThread
  public HeadListAdapter$ViewHolder_ViewBinding(HeadListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
  }
}
