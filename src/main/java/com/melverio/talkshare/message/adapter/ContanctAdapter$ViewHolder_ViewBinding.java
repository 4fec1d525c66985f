/*
 * Binds the six view fields of a contact-row holder to the views with matching ids inside a row,
 * and clears them again on unbind. The constructor looks up each id in the row view and casts it
 * to the field's declared type; it runs when the holder calls ButterKnife.bind. unbind drops the
 * holder reference first, so a second call throws instead of clearing twice.
 */
package com.melverio.talkshare.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class ContanctAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContanctAdapter.ViewHolder target;

  @UiThread
  public ContanctAdapter$ViewHolder_ViewBinding(ContanctAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has another type, so the
    // item layout must contain all six ids.
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
    target.tv_contanct_name = Utils.findRequiredViewAsType(source, R.id.tv_contanct_name, "field 'tv_contanct_name'", TextView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    target.tv_pro = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'tv_pro'", TextView.class);
    target.tv_invite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tv_invite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContanctAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.tv_contanct_name = null;
    target.tv_nick = null;
    target.tv_attention = null;
    target.tv_pro = null;
    target.tv_invite = null;
  }
}
