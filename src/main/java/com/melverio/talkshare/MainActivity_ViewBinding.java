/*
 * Binds MainActivity's view fields to the views with matching ids under a root view, and routes
 * taps on the five tab containers (home, find, release, message, mine) to the activity's onClick.
 * The constructor does every lookup at once, so each id must exist in the inflated layout or
 * binding fails there. The five raw tab views are kept alongside the target so that unbind can
 * later detach their listeners. Each instance is meant to be unbound once: unbind nulls the target
 * and every bound field, and a second call throws.
 */
package com.melverio.talkshare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept as a plain View, separate from target.homeTab, because unbind nulls the activity's fields
   * before it removes the listeners and still needs this reference.
   */
  private View homeTabView;

  private View findTabView;

  private View releaseTabView;

  private View messageTabView;

  private View mineTabView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.loadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", FrameLayout.class);
    target.homeTabImg = Utils.findRequiredViewAsType(source, R.id.homeTabImg, "field 'homeTabImg'", ImageView.class);
    target.homeTabTxt = Utils.findRequiredViewAsType(source, R.id.homeTabTxt, "field 'homeTabTxt'", TextView.class);
    // The view is fetched untyped first so that the same object can be cast into the field and
    // also stored for listener removal. castView then checks that it really is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.homeTab, "field 'homeTab' and method 'onClick'");
    target.homeTab = Utils.castView(view, R.id.homeTab, "field 'homeTab'", RelativeLayout.class);
    homeTabView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread re-enables them after this click, so a quick double tap on a tab reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.findTabImg = Utils.findRequiredViewAsType(source, R.id.findTabImg, "field 'findTabImg'", ImageView.class);
    target.findTabTxt = Utils.findRequiredViewAsType(source, R.id.findTabTxt, "field 'findTabTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.findTab, "field 'findTab' and method 'onClick'");
    target.findTab = Utils.castView(view, R.id.findTab, "field 'findTab'", RelativeLayout.class);
    findTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.releaseTabImg = Utils.findRequiredViewAsType(source, R.id.releaseTabImg, "field 'releaseTabImg'", ImageView.class);
    target.releaseTabTxt = Utils.findRequiredViewAsType(source, R.id.releaseTabTxt, "field 'releaseTabTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.releaseTab, "field 'releaseTab' and method 'onClick'");
    target.releaseTab = Utils.castView(view, R.id.releaseTab, "field 'releaseTab'", RelativeLayout.class);
    releaseTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.messageTabImg = Utils.findRequiredViewAsType(source, R.id.messageTabImg, "field 'messageTabImg'", ImageView.class);
    target.messageTabTxt = Utils.findRequiredViewAsType(source, R.id.messageTabTxt, "field 'messageTabTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.messageTab, "field 'messageTab' and method 'onClick'");
    target.messageTab = Utils.castView(view, R.id.messageTab, "field 'messageTab'", RelativeLayout.class);
    messageTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mineTabImg = Utils.findRequiredViewAsType(source, R.id.mineTabImg, "field 'mineTabImg'", ImageView.class);
    target.mineTabTxt = Utils.findRequiredViewAsType(source, R.id.mineTabTxt, "field 'mineTabTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mineTab, "field 'mineTab' and method 'onClick'");
    target.mineTab = Utils.castView(view, R.id.mineTab, "field 'mineTab'", RelativeLayout.class);
    mineTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The red point and home count are bound without click handling, so they have no listener to
    // clear later.
    target.tv_red_point = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'tv_red_point'", TextView.class);
    target.homeTabNum = Utils.findRequiredViewAsType(source, R.id.homeTabNum, "field 'homeTabNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Enforces the once-only contract: after the first unbind the target is null, so a second call
    // fails here before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadView = null;
    target.homeTabImg = null;
    target.homeTabTxt = null;
    target.homeTab = null;
    target.findTabImg = null;
    target.findTabTxt = null;
    target.findTab = null;
    target.releaseTabImg = null;
    target.releaseTabTxt = null;
    target.releaseTab = null;
    target.messageTabImg = null;
    target.messageTabTxt = null;
    target.messageTab = null;
    target.mineTabImg = null;
    target.mineTabTxt = null;
    target.mineTab = null;
    target.tv_red_point = null;
    target.homeTabNum = null;

    // Each anonymous listener captures the activity, so removing them drops the views' references
    // back to it.
    homeTabView.setOnClickListener(null);
    homeTabView = null;
    findTabView.setOnClickListener(null);
    findTabView = null;
    releaseTabView.setOnClickListener(null);
    releaseTabView = null;
    messageTabView.setOnClickListener(null);
    messageTabView = null;
    mineTabView.setOnClickListener(null);
    mineTabView = null;
  }
}
