/*
 * Fills the three extra fields of an OneImageViewHolder after the parent bindings have filled the
 * shared header, text and counter fields. unbind reverses the order: it nulls these three first
 * and then passes up the chain.
 */
package com.melverio.talkshare.home.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class OneImageViewHolder_ViewBinding extends PublicBottomViewHolder_ViewBinding {
  private OneImageViewHolder target;

  @UiThread
  public OneImageViewHolder_ViewBinding(OneImageViewHolder target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws if source has no view with that id or the view has another class, so the
    // row layout must hold all three.
    target.homeOneImage = Utils.findRequiredViewAsType(source, R.id.homeOneImage, "field 'homeOneImage'", SimpleDraweeView.class);
    target.playVideo = Utils.findRequiredViewAsType(source, R.id.playVideo, "field 'playVideo'", ImageView.class);
    target.homeOneImgTag = Utils.findRequiredViewAsType(source, R.id.homeOneImgTag, "field 'homeOneImgTag'", TextView.class);
  }

  @Override
  public void unbind() {
    OneImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeOneImage = null;
    target.playVideo = null;
    target.homeOneImgTag = null;

    super.unbind();
  }
}
