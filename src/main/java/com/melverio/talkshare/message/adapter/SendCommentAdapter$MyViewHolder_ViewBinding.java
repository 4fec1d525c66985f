/*
 * Looks up each view the comment row's view holder needs in the inflated row and stores it in the
 * holder, then clears those references when unbind is called. The constructor must run on the UI
 * thread and assigns all fifteen holder fields, failing at once if any id is missing from the
 * layout or has the wrong view type. unbind can be called once per binding; after that the
 * holder's fields are null and a second call throws.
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

public class SendCommentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; kept only until unbind, which sets it to null so a repeated
   * unbind can be detected.
   */
  private SendCommentAdapter.MyViewHolder target;

  @UiThread
  public SendCommentAdapter$MyViewHolder_ViewBinding(SendCommentAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view cannot be cast; the quoted
    // field name is only used to word that error.
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_replay_nick = Utils.findRequiredViewAsType(source, R.id.tv_replay_nick, "field 'tv_replay_nick'", TextView.class);
    target.tv_replay_content = Utils.findRequiredViewAsType(source, R.id.tv_replay_content, "field 'tv_replay_content'", TextView.class);
    target.rl_art_about = Utils.findRequiredViewAsType(source, R.id.rl_art_about, "field 'rl_art_about'", RelativeLayout.class);
    target.tv_article_about = Utils.findRequiredViewAsType(source, R.id.tv_article_about, "field 'tv_article_about'", TextView.class);
    target.tv_be_replay_content = Utils.findRequiredViewAsType(source, R.id.tv_be_replay_content, "field 'tv_be_replay_content'", TextView.class);
    target.ll_be_replay = Utils.findRequiredViewAsType(source, R.id.ll_be_replay, "field 'll_be_replay'", LinearLayout.class);
    target.tv_be_replay_nick = Utils.findRequiredViewAsType(source, R.id.tv_be_replay_nick, "field 'tv_be_replay_nick'", TextView.class);
    target.rl_art_about_img = Utils.findRequiredViewAsType(source, R.id.rl_art_about_img, "field 'rl_art_about_img'", RelativeLayout.class);
    target.img_atr_picture = Utils.findRequiredViewAsType(source, R.id.img_atr_picture, "field 'img_atr_picture'", SimpleDraweeView.class);
    target.img_video_flag = Utils.findRequiredViewAsType(source, R.id.img_video_flag, "field 'img_video_flag'", ImageView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", TextView.class);
    // The divider is stored as a plain View, so no type check or cast is needed and
    // findRequiredView is used instead.
    target.v_divider = Utils.findRequiredView(source, R.id.v_divider, "field 'v_divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local, then clear the field before nulling the views, so a second unbind sees
    // null and throws instead of clearing twice.
    SendCommentAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the holder outlive its row without keeping the row's
    // views reachable.
    target.img_head = null;
    target.tv_nick = null;
    target.tv_time = null;
    target.tv_replay_nick = null;
    target.tv_replay_content = null;
    target.rl_art_about = null;
    target.tv_article_about = null;
    target.tv_be_replay_content = null;
    target.ll_be_replay = null;
    target.tv_be_replay_nick = null;
    target.rl_art_about_img = null;
    target.img_atr_picture = null;
    target.img_video_flag = null;
    target.btn_delete = null;
    target.v_divider = null;
  }
}
