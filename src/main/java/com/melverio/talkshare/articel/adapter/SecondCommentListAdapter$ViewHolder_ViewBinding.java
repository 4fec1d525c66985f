/*
 * Wires the views of one comment row into the fields of a SecondCommentListAdapter.ViewHolder, and
 * releases them again on unbind. The constructor runs once per holder on the UI thread, and unbind
 * may run only once after it.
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

public class SecondCommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SecondCommentListAdapter.ViewHolder target;

  @UiThread
  public SecondCommentListAdapter$ViewHolder_ViewBinding(SecondCommentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source by id. If the view is missing or of another type, it throws an
    // exception naming the field given in the quoted string, so the layout must contain every id
    // below.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_comment_container = Utils.findRequiredViewAsType(source, R.id.ll_comment_container, "field 'll_comment_container'", LinearLayout.class);
    target.tv_time_type = Utils.findRequiredViewAsType(source, R.id.tv_time_type, "field 'tv_time_type'", TextView.class);
    target.rb_praise_num = Utils.findRequiredViewAsType(source, R.id.rb_praise_num, "field 'rb_praise_num'", RadioButton.class);
    target.tv_mian_comment = Utils.findRequiredViewAsType(source, R.id.tv_mian_comment, "field 'tv_mian_comment'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
    // v_divider is kept as a plain View, so no type check applies to it.
    target.v_divider = Utils.findRequiredView(source, R.id.v_divider, "field 'v_divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondCommentListAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call reaches this check and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.ll_comment_container = null;
    target.tv_time_type = null;
    target.rb_praise_num = null;
    target.tv_mian_comment = null;
    target.img_head = null;
    target.v_divider = null;
  }
}
