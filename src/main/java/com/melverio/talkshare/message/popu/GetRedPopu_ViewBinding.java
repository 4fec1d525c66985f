/*
 * Connects a GetRedPopu instance to the views under a source view. The constructor looks up each
 * required view by id and casts it into the matching target field. Four of those views get
 * debouncing click listeners that all forward to the single target.OnClick method: the close
 * image, the balance text, the open image and the detail text. unbind() later nulls every field
 * and detaches those listeners, and it may run only once per binding.
 */
package com.melverio.talkshare.message.popu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class GetRedPopu_ViewBinding implements Unbinder {
  private GetRedPopu target;

  /**
   * Raw references to the four clickable views, kept only so unbind can remove their listeners
   * after the target's own fields have been nulled.
   */
  private View imgCloseWarView;
  private View tvHandleBanlanceWarView;
  private View imgOpenWarView;
  private View tvDetialWarView;

  @UiThread
  public GetRedPopu_ViewBinding(final GetRedPopu target, View source) {
    this.target = target;

    View view;
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    // The lookup and the cast are split so the plain View can be stored for listener removal. The
    // description string is what ButterKnife puts in its exception when the id is missing or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.img_close_war, "field 'img_close_war' and method 'OnClick'");
    target.img_close_war = Utils.castView(view, R.id.img_close_war, "field 'img_close_war'", ImageView.class);
    imgCloseWarView = view;
    // The anonymous listener captures the final target, so the view keeps the popup reachable
    // until unbind clears the listener. ButterKnife's debouncing drops a click that arrives right
    // after another one was handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.img_head_war = Utils.findRequiredViewAsType(source, R.id.img_head_war, "field 'img_head_war'", SimpleDraweeView.class);
    target.tv_handle_tip_wars = Utils.findRequiredViewAsType(source, R.id.tv_handle_tip_wars, "field 'tv_handle_tip_wars'", TextView.class);
    target.tv_greeting_war = Utils.findRequiredViewAsType(source, R.id.tv_greeting_war, "field 'tv_greeting_war'", TextView.class);
    target.tv_overoutOrGone_war = Utils.findRequiredViewAsType(source, R.id.tv_overoutOrGone_war, "field 'tv_overoutOrGone_war'", TextView.class);
    target.rl_money = Utils.findRequiredViewAsType(source, R.id.rl_money, "field 'rl_money'", RelativeLayout.class);
    target.tv_handle_money_war = Utils.findRequiredViewAsType(source, R.id.tv_handle_money_war, "field 'tv_handle_money_war'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_handle_banlance_war, "field 'tv_handle_banlance_war' and method 'OnClick'");
    target.tv_handle_banlance_war = Utils.castView(view, R.id.tv_handle_banlance_war, "field 'tv_handle_banlance_war'", TextView.class);
    tvHandleBanlanceWarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_open_war, "field 'img_open_war' and method 'OnClick'");
    target.img_open_war = Utils.castView(view, R.id.img_open_war, "field 'img_open_war'", ImageView.class);
    imgOpenWarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detial_war, "field 'tv_detial_war' and method 'OnClick'");
    target.tv_detial_war = Utils.castView(view, R.id.tv_detial_war, "field 'tv_detial_war'", TextView.class);
    tvDetialWarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, because the field is nulled before the views are
    // released.
    GetRedPopu target = this.target;
    // A second unbind, or an unbind after failed construction cleared nothing, finds target null
    // and fails with IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;
    target.img_close_war = null;
    target.img_head_war = null;
    target.tv_handle_tip_wars = null;
    target.tv_greeting_war = null;
    target.tv_overoutOrGone_war = null;
    target.rl_money = null;
    target.tv_handle_money_war = null;
    target.tv_handle_banlance_war = null;
    target.img_open_war = null;
    target.tv_detial_war = null;

    // Removing each listener breaks the view-to-target reference held by the anonymous listener
    // classes, so the popup can be collected.
    imgCloseWarView.setOnClickListener(null);
    imgCloseWarView = null;
    tvHandleBanlanceWarView.setOnClickListener(null);
    tvHandleBanlanceWarView = null;
    imgOpenWarView.setOnClickListener(null);
    imgOpenWarView = null;
    tvDetialWarView.setOnClickListener(null);
    tvDetialWarView = null;
  }
}
