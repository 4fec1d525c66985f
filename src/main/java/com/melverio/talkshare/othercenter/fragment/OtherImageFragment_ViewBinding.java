/*
 * Binds the fragment's RecyclerView field to the otherCenterImgList view inside the given root
 * view. unbind clears that field again and forgets the fragment.
 */
package com.melverio.talkshare.othercenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class OtherImageFragment_ViewBinding implements Unbinder {
  private OtherImageFragment target;

  @UiThread
  public OtherImageFragment_ViewBinding(OtherImageFragment target, View source) {
    this.target = target;

    // Throws if the view is missing from source or is not a RecyclerView.
    target.otherCenterImgList = Utils.findRequiredViewAsType(source, R.id.otherCenterImgList, "field 'otherCenterImgList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherImageFragment target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otherCenterImgList = null;
  }
}
