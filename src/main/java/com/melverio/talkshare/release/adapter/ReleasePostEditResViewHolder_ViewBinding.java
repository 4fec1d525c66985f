/*
 * Binds a media-tile holder to its views: the constructor fills the thumbnail, delete-icon and
 * duration fields by id, and unbind clears them. No click listeners are attached here, so the
 * adapter wires those itself.
 */
package com.melverio.talkshare.release.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class ReleasePostEditResViewHolder_ViewBinding implements Unbinder {
  private ReleasePostEditResViewHolder target;

  /**
   * Each lookup is required and type-checked, so a missing id or a view of another class fails the
   * constructor with the named field in the message.
   */
  @UiThread
  public ReleasePostEditResViewHolder_ViewBinding(ReleasePostEditResViewHolder target,
      View source) {
    this.target = target;

    target.releaseEditPostCheckedResImg = Utils.findRequiredViewAsType(source, R.id.releaseEditPostCheckedResImg, "field 'releaseEditPostCheckedResImg'", SimpleDraweeView.class);
    target.releaseEditPostCheckedResImgDelete = Utils.findRequiredViewAsType(source, R.id.releaseEditPostCheckedResImgDelete, "field 'releaseEditPostCheckedResImgDelete'", ImageView.class);
    target.releaseEditPostCheckedVideoTime = Utils.findRequiredViewAsType(source, R.id.releaseEditPostCheckedVideoTime, "field 'releaseEditPostCheckedVideoTime'", TextView.class);
  }

  /**
   * Clearing target first makes a second unbind throw instead of silently repeating.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReleasePostEditResViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.releaseEditPostCheckedResImg = null;
    target.releaseEditPostCheckedResImgDelete = null;
    target.releaseEditPostCheckedVideoTime = null;
  }
}
