/*
 * Root of the binding chain for the post holders. The constructor looks up the seven shared views
 * in source and stores them into the holder, and unbind nulls them again and drops the holder.
 * Subclass bindings call this constructor first and this unbind last, so the shared fields are
 * filled before the subclass's own fields and cleared after them.
 */
package com.melverio.talkshare.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class PublicViewHolder_ViewBinding implements Unbinder {
  private PublicViewHolder target;

  @UiThread
  public PublicViewHolder_ViewBinding(PublicViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when source has no view with that id or the view has another class, and
    // the quoted field name goes into that error.
    target.homePersonHeaderImg = Utils.findRequiredViewAsType(source, R.id.homePersonHeaderImg, "field 'homePersonHeaderImg'", SimpleDraweeView.class);
    target.homePersonName = Utils.findRequiredViewAsType(source, R.id.homePersonName, "field 'homePersonName'", TextView.class);
    target.homePersonTag = Utils.findRequiredViewAsType(source, R.id.homePersonTag, "field 'homePersonTag'", ImageView.class);
    target.homePersonLocation = Utils.findRequiredViewAsType(source, R.id.homePersonLocation, "field 'homePersonLocation'", TextView.class);
    target.homePersonReleaseTime = Utils.findRequiredViewAsType(source, R.id.homePersonReleaseTime, "field 'homePersonReleaseTime'", TextView.class);
    target.homeRedBagState = Utils.findRequiredViewAsType(source, R.id.homeRedBagState, "field 'homeRedBagState'", ImageView.class);
    target.homePostContent = Utils.findRequiredViewAsType(source, R.id.homePostContent, "field 'homePostContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homePersonHeaderImg = null;
    target.homePersonName = null;
    target.homePersonTag = null;
    target.homePersonLocation = null;
    target.homePersonReleaseTime = null;
    target.homeRedBagState = null;
    target.homePostContent = null;
  }
}
