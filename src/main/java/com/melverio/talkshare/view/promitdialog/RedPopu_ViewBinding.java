/*
 * Binds eight views of a RedPopu to its fields and clears them again. The constructor looks up
 * each view by id inside the given source view and fails at once if any is missing or of the wrong
 * type. unbind then nulls every one of those fields so the popup stops holding its views. The two
 * calls must come in that order, and each binding may be unbound only once.
 */
package com.melverio.talkshare.view.promitdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class RedPopu_ViewBinding implements Unbinder {
  private RedPopu target;

  @UiThread
  public RedPopu_ViewBinding(RedPopu target, View source) {
    this.target = target;

    target.tv_random_promit = Utils.findRequiredViewAsType(source, R.id.tv_random_promit, "field 'tv_random_promit'", TextView.class);
    target.tv_getMoney = Utils.findRequiredViewAsType(source, R.id.tv_getMoney, "field 'tv_getMoney'", TextView.class);
    target.btn_to_my_money = Utils.findRequiredViewAsType(source, R.id.btn_to_my_money, "field 'btn_to_my_money'", Button.class);
    target.btn_thanks_to = Utils.findRequiredViewAsType(source, R.id.btn_thanks_to, "field 'btn_thanks_to'", Button.class);
    target.img_red_head = Utils.findRequiredViewAsType(source, R.id.img_red_head, "field 'img_red_head'", SimpleDraweeView.class);
    target.tv_failuer = Utils.findRequiredViewAsType(source, R.id.tv_failuer, "field 'tv_failuer'", TextView.class);
    target.img_close_thanks = Utils.findRequiredViewAsType(source, R.id.img_close_thanks, "field 'img_close_thanks'", ImageView.class);
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPopu target = this.target;
    // A second call finds target already null and throws, so whoever owns the binding must call
    // unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_random_promit = null;
    target.tv_getMoney = null;
    target.btn_to_my_money = null;
    target.btn_thanks_to = null;
    target.img_red_head = null;
    target.tv_failuer = null;
    target.img_close_thanks = null;
    target.rl_container = null;
  }
}
