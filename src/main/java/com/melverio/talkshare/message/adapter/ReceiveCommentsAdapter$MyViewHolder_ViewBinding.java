/*
 * Binds the thirteen view fields of a received-comment holder to the views with matching ids in a
 * row, and clears them on unbind. The constructor runs from ButterKnife.bind in the holder,
 * fetching each id from the row and casting it to the field's type; a missing id or a wrong type
 * throws at that point. unbind nulls the stored holder before the fields, so a second call throws
 * IllegalStateException rather than running again.
 */
package com.melverio.talkshare.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class ReceiveCommentsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ReceiveCommentsAdapter.MyViewHolder target;

  @UiThread
  public ReceiveCommentsAdapter$MyViewHolder_ViewBinding(ReceiveCommentsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
    // Field names and ids differ here: tv_replay_nick reads id tv_replay_nike and tv_my_nick reads
    // tv_my_nike, and the quoted description names the field, so error messages show the field
    // name.
    target.tv_replay_nick = Utils.findRequiredViewAsType(source, R.id.tv_replay_nike, "field 'tv_replay_nick'", TextView.class);
    target.tv_my_nick = Utils.findRequiredViewAsType(source, R.id.tv_my_nike, "field 'tv_my_nick'", TextView.class);
    target.tv_replay = Utils.findRequiredViewAsType(source, R.id.tv_replay, "field 'tv_replay'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_relayContent = Utils.findRequiredViewAsType(source, R.id.tv_relayContent, "field 'tv_relayContent'", TextView.class);
    target.img_art = Utils.findRequiredViewAsType(source, R.id.img_art, "field 'img_art'", SimpleDraweeView.class);
    target.img_video_flag = Utils.findRequiredViewAsType(source, R.id.img_video_flag, "field 'img_video_flag'", ImageView.class);
    target.tv_article_about = Utils.findRequiredViewAsType(source, R.id.tv_article_about, "field 'tv_article_about'", TextView.class);
    target.tv_my_comment = Utils.findRequiredViewAsType(source, R.id.tv_my_comment, "field 'tv_my_comment'", TextView.class);
    target.rl_art = Utils.findRequiredViewAsType(source, R.id.rl_art, "field 'rl_art'", RelativeLayout.class);
    target.ll_comment_to_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment_to_comment, "field 'll_comment_to_comment'", LinearLayout.class);
    // The row layout must hold all thirteen ids, including the ll_comment_to_comment and
    // rl_art_about_img containers that the adapter hides and rl_art, which takes clicks.
    target.rl_art_about_img = Utils.findRequiredViewAsType(source, R.id.rl_art_about_img, "field 'rl_art_about_img'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveCommentsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what marks this binding as used.
    this.target = null;

    target.img_head = null;
    target.tv_replay_nick = null;
    target.tv_my_nick = null;
    target.tv_replay = null;
    target.tv_time = null;
    target.tv_relayContent = null;
    target.img_art = null;
    target.img_video_flag = null;
    target.tv_article_about = null;
    target.tv_my_comment = null;
    target.rl_art = null;
    target.ll_comment_to_comment = null;
    target.rl_art_about_img = null;
  }
}
