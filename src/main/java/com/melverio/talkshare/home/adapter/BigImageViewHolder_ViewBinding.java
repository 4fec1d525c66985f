/*
 * Attaches BigImageViewHolder's two fields to views found under the source view, after the
 * superclass binds its own fields, and detaches them again in unbind.
 */
package com.melverio.talkshare.home.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class BigImageViewHolder_ViewBinding extends PublicViewHolder_ViewBinding {
  private BigImageViewHolder target;

  @UiThread
  public BigImageViewHolder_ViewBinding(BigImageViewHolder target, View source) {
    super(target, source);
    this.target = target;

    // Both lookups are required, so the item layout must contain these ids with these view types,
    // or binding fails here.
    target.homeBigImage = Utils.findRequiredViewAsType(source, R.id.homeBigImage, "field 'homeBigImage'", SimpleDraweeView.class);
    target.homeBigImgTag = Utils.findRequiredViewAsType(source, R.id.homeBigImgTag, "field 'homeBigImgTag'", TextView.class);
  }

  @Override
  public void unbind() {
    BigImageViewHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBigImage = null;
    target.homeBigImgTag = null;

    // This class clears its own fields before the superclass clears its fields.
    super.unbind();
  }
}
