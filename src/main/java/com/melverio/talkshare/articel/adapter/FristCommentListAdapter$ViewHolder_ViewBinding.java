/*
 * Fills the seven view fields of a FristCommentListAdapter.ViewHolder from one inflated comment
 * row, and later clears them. The constructor looks up each view by id with
 * Utils.findRequiredViewAsType. That call throws if the row has no view with that id, or if the
 * view is not of the stated type, so the row layout must contain all seven ids. unbind can run
 * only once: it drops the held target before nulling the fields, and a second call throws
 * IllegalStateException.
 */
package com.melverio.talkshare.articel.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class FristCommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FristCommentListAdapter.ViewHolder target;

  @UiThread
  public FristCommentListAdapter$ViewHolder_ViewBinding(FristCommentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_comment_container = Utils.findRequiredViewAsType(source, R.id.ll_comment_container, "field 'll_comment_container'", LinearLayout.class);
    target.tv_read_more = Utils.findRequiredViewAsType(source, R.id.tv_read_more, "field 'tv_read_more'", TextView.class);
    target.tv_time_type = Utils.findRequiredViewAsType(source, R.id.tv_time_type, "field 'tv_time_type'", TextView.class);
    target.rb_praise_num = Utils.findRequiredViewAsType(source, R.id.rb_praise_num, "field 'rb_praise_num'", RadioButton.class);
    target.tv_mian_comment = Utils.findRequiredViewAsType(source, R.id.tv_mian_comment, "field 'tv_mian_comment'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FristCommentListAdapter.ViewHolder target = this.target;
    // Because target is cleared before the fields are nulled, any later unbind call stops at this
    // check instead of clearing an already emptied holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.ll_comment_container = null;
    target.tv_read_more = null;
    target.tv_time_type = null;
    target.rb_praise_num = null;
    target.tv_mian_comment = null;
    target.img_head = null;
  }
}
