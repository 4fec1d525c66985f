/*
 * Binds the four views of a fans-and-attention row holder: the constructor looks each one up by id
 * in the source view and assigns it to the holder's field, and unbind clears those fields and the
 * target reference.
 */
package com.melverio.talkshare.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class FansAndAttentionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FansAndAttentionAdapter.MyViewHolder target;

  @UiThread
  public FansAndAttentionAdapter$MyViewHolder_ViewBinding(FansAndAttentionAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.tv_letter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tv_letter'", TextView.class);
    target.img_select = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'img_select'", ImageView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansAndAttentionAdapter.MyViewHolder target = this.target;
    // A second unbind call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_letter = null;
    target.img_select = null;
    target.img_head = null;
    target.tv_nick = null;
  }
}
