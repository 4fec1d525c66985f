/*
 * Connects DomesticCityFragment to its layout. The constructor finds the two ListViews in source
 * by id, assigns them to the fragment's fields and installs item-click listeners that forward the
 * clicked position to itemClick and searchItemClick. unbind reverses this by clearing the fields
 * and listeners, and it may run only once per binding.
 */
package com.melverio.talkshare.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class DomesticCityFragment_ViewBinding implements Unbinder {
  private DomesticCityFragment target;

  /**
   * view2131755503 and view2131755504 keep the two list views, so unbind can still detach their
   * listeners after the fragment's fields are cleared.
   */
  private View view2131755503;

  private View view2131755504;

  @UiThread
  public DomesticCityFragment_ViewBinding(final DomesticCityFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.homeCheckCityDomesticListView, "field 'homeCheckCityDomesticListView' and method 'itemClick'");
    target.homeCheckCityDomesticListView = Utils.castView(view, R.id.homeCheckCityDomesticListView, "field 'homeCheckCityDomesticListView'", ListView.class);
    view2131755503 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the raw position p2 is forwarded, and it counts the header row, which is why
        // itemClick subtracts one.
        target.itemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeCheckCityDomesticSearchListView, "field 'homeCheckCityDomesticSearchListView' and method 'searchItemClick'");
    target.homeCheckCityDomesticSearchListView = Utils.castView(view, R.id.homeCheckCityDomesticSearchListView, "field 'homeCheckCityDomesticSearchListView'", ListView.class);
    view2131755504 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.searchItemClick(p2);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DomesticCityFragment target = this.target;
    // A cleared target marks the binding as already released, so a second unbind throws instead of
    // touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeCheckCityDomesticListView = null;
    target.homeCheckCityDomesticSearchListView = null;

    ((AdapterView<?>) view2131755503).setOnItemClickListener(null);
    view2131755503 = null;
    ((AdapterView<?>) view2131755504).setOnItemClickListener(null);
    view2131755504 = null;
  }
}
