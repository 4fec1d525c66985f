/*
 * Fills the four view fields of a LookDetialAdapter.ViewHolder (img_head, tv_uname, tv_time,
 * tv_chanage) from one item row, and clears them again. Each lookup throws if the row lacks that
 * id or the view has a different type. unbind runs once: it drops target before nulling the
 * fields, so a second call throws IllegalStateException.
 */
package com.melverio.talkshare.articel.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class LookDetialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LookDetialAdapter.ViewHolder target;

  @UiThread
  public LookDetialAdapter$ViewHolder_ViewBinding(LookDetialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
    target.tv_uname = Utils.findRequiredViewAsType(source, R.id.tv_uname, "field 'tv_uname'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_chanage = Utils.findRequiredViewAsType(source, R.id.tv_chanage, "field 'tv_chanage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookDetialAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.tv_uname = null;
    target.tv_time = null;
    target.tv_chanage = null;
  }
}
