/*
 * Connects a RedPanel to a header view by looking up each required id and writing it into the
 * panel's fields. unbind clears those fields once and throws on a second call. No click listeners
 * are attached, so unbinding only nulls the fields.
 */
package com.melverio.talkshare.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class RedPanel_ViewBinding implements Unbinder {
  private RedPanel target;

  @UiThread
  public RedPanel_ViewBinding(RedPanel target, View source) {
    this.target = target;

    target.tv_blessing = Utils.findRequiredViewAsType(source, R.id.tv_blessing, "field 'tv_blessing'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.rl_money = Utils.findRequiredViewAsType(source, R.id.rl_money, "field 'rl_money'", RelativeLayout.class);
    target.tv_to_balance = Utils.findRequiredViewAsType(source, R.id.tv_to_balance, "field 'tv_to_balance'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_red_count = Utils.findRequiredViewAsType(source, R.id.tv_red_count, "field 'tv_red_count'", TextView.class);
    // Kept as a plain View because the field is declared as View in RedPanel.
    target.v_line_first = Utils.findRequiredView(source, R.id.v_line_first, "field 'v_line_first'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPanel target = this.target;
    // A second call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_blessing = null;
    target.img_head = null;
    target.tv_tip = null;
    target.rl_money = null;
    target.tv_to_balance = null;
    target.tv_money = null;
    target.tv_red_count = null;
    target.v_line_first = null;
  }
}
