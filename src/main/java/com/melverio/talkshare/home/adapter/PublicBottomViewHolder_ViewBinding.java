/*
 * Fills PublicBottomViewHolder's four counter and menu fields after the parent binding fills the
 * seven shared ones. It is also the parent binding of OneImageViewHolder and SomeImageViewHolder.
 * Construction runs parent first, and unbind runs child first.
 */
package com.melverio.talkshare.home.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class PublicBottomViewHolder_ViewBinding extends PublicViewHolder_ViewBinding {
  /**
   * Kept apart from the parent's own target, so each level clears only its own fields, typed to
   * its own holder.
   */
  private PublicBottomViewHolder target;

  @UiThread
  public PublicBottomViewHolder_ViewBinding(PublicBottomViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.homePostVisitsCountTxt = Utils.findRequiredViewAsType(source, R.id.homePostVisitsCountTxt, "field 'homePostVisitsCountTxt'", TextView.class);
    target.homePostLikeCountTxt = Utils.findRequiredViewAsType(source, R.id.homePostLikeCountTxt, "field 'homePostLikeCountTxt'", TextView.class);
    target.homePostCommentCountTxt = Utils.findRequiredViewAsType(source, R.id.homePostCommentCountTxt, "field 'homePostCommentCountTxt'", TextView.class);
    target.homePostMore = Utils.findRequiredViewAsType(source, R.id.homePostMore, "field 'homePostMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    PublicBottomViewHolder target = this.target;
    // Throws on a second call, and the check runs before super.unbind, so the parent never sees
    // the repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homePostVisitsCountTxt = null;
    target.homePostLikeCountTxt = null;
    target.homePostCommentCountTxt = null;
    target.homePostMore = null;

    super.unbind();
  }
}
