package com.melverio.talkshare.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.melverio.talkshare.R;

/**
 * Binds mMapView and tv_complete to the views in BaiduActivity's layout. unbind() nulls them
 * again.
 */
public class BaiduActivity_ViewBinding implements Unbinder {
  private BaiduActivity target;

  @UiThread
  public BaiduActivity_ViewBinding(BaiduActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaiduActivity_ViewBinding(BaiduActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has a different type.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.tv_complete = null;
  }
}
