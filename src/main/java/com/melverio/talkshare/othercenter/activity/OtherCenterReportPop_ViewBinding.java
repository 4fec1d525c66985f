/*
 * Connects OtherCenterReportPop's list view and its click handlers to views under the given root.
 * A row click is forwarded as its position, and both the cancel view and the frame view call
 * onClick. The binding keeps each view it set a listener on, so unbind can remove those listeners
 * and clear the field.
 */
package com.melverio.talkshare.othercenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class OtherCenterReportPop_ViewBinding implements Unbinder {
  private OtherCenterReportPop target;

  /**
   * These three views are kept only so unbind can detach their listeners.
   */
  private View itemClickView;
  private View cancelClickView;
  private View frameClickView;

  @UiThread
  public OtherCenterReportPop_ViewBinding(OtherCenterReportPop target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the message names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.otherCenterReportListView, "field 'otherCenterReportListView' and method 'onItemClick'");
    target.otherCenterReportListView = Utils.castView(view, R.id.otherCenterReportListView, "field 'otherCenterReportListView'", ListView.class);
    itemClickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position (p2) is passed on; the parent, the row view and the row id are not
        // used.
        target.onItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.otherCenterReportCancel, "method 'onClick'");
    cancelClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow too quickly after one
    // already being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.otherCenterReportF, "method 'onClick'");
    frameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherCenterReportPop target = this.target;
    // Calling unbind twice throws instead of clearing the listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otherCenterReportListView = null;

    ((AdapterView<?>) itemClickView).setOnItemClickListener(null);
    itemClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    frameClickView.setOnClickListener(null);
    frameClickView = null;
  }
}
