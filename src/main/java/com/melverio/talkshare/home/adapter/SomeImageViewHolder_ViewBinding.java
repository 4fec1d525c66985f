/*
 * Third level of the binding chain for SomeImageViewHolder. The parent constructors fill the seven
 * shared and four counter fields, then this one fills three image views and a tag. unbind clears
 * these four, then passes up through PublicBottomViewHolder_ViewBinding to the root.
 */
package com.melverio.talkshare.home.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class SomeImageViewHolder_ViewBinding extends PublicBottomViewHolder_ViewBinding {
  private SomeImageViewHolder target;

  @UiThread
  public SomeImageViewHolder_ViewBinding(SomeImageViewHolder target, View source) {
    super(target, source);
    this.target = target;

    // Any missing id throws here, after the parent fields have already been set.
    target.homeSomeImgOne = Utils.findRequiredViewAsType(source, R.id.homeSomeImgOne, "field 'homeSomeImgOne'", SimpleDraweeView.class);
    target.homeSomeImgTwo = Utils.findRequiredViewAsType(source, R.id.homeSomeImgTwo, "field 'homeSomeImgTwo'", SimpleDraweeView.class);
    target.homeSomeImgThree = Utils.findRequiredViewAsType(source, R.id.homeSomeImgThree, "field 'homeSomeImgThree'", SimpleDraweeView.class);
    target.homeSomeImgTag = Utils.findRequiredViewAsType(source, R.id.homeSomeImgTag, "field 'homeSomeImgTag'", TextView.class);
  }

  @Override
  public void unbind() {
    SomeImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeSomeImgOne = null;
    target.homeSomeImgTwo = null;
    target.homeSomeImgThree = null;
    target.homeSomeImgTag = null;

    // Called last, so the parent levels' fields outlive this level's fields during unbinding.
    super.unbind();
  }
}
