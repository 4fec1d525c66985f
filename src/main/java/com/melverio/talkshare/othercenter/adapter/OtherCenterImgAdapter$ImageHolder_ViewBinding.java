/*
 * Connects the three view fields of an ImageHolder to the views with matching ids under a source
 * view, and clears them on unbind. The constructor fills the fields, and unbind empties them and
 * drops the stored target, so unbind works once per binding.
 */
package com.melverio.talkshare.othercenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class OtherCenterImgAdapter$ImageHolder_ViewBinding implements Unbinder {
  private OtherCenterImgAdapter.ImageHolder target;

  @UiThread
  public OtherCenterImgAdapter$ImageHolder_ViewBinding(OtherCenterImgAdapter.ImageHolder target,
      View source) {
    this.target = target;

    target.otherCenterImg = Utils.findRequiredViewAsType(source, R.id.otherCenterImg, "field 'otherCenterImg'", SimpleDraweeView.class);
    target.otherCenterImgPlay = Utils.findRequiredViewAsType(source, R.id.otherCenterImgPlay, "field 'otherCenterImgPlay'", ImageView.class);
    target.otherCenterVideoTime = Utils.findRequiredViewAsType(source, R.id.otherCenterVideoTime, "field 'otherCenterVideoTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherCenterImgAdapter.ImageHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otherCenterImg = null;
    target.otherCenterImgPlay = null;
    target.otherCenterVideoTime = null;
  }
}
