/*
 * Binds BannerDetialActivity's WebView (id wb) and title bar to its fields, using the window's
 * decor view as the root when given only the activity. No listeners are set, so unbind only nulls
 * both fields; calling it a second time throws because the target is already cleared.
 */
package com.melverio.talkshare.articel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

public class BannerDetialActivity_ViewBinding implements Unbinder {
  private BannerDetialActivity target;

  @UiThread
  public BannerDetialActivity_ViewBinding(BannerDetialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BannerDetialActivity_ViewBinding(BannerDetialActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.wb, "field 'webView'", WebView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerDetialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.titleLayout = null;
  }
}
