/*
 * Binds the fragment's annotated views and click handlers to a layout root, and later releases
 * them. The constructor finds each required view by id and casts it into the fragment's field. For
 * each view with a listener, it keeps a reference and forwards clicks to onClick, or search-list
 * item clicks to onItemClick with only the position. unbind may run only once; afterwards the
 * fragment's view fields are null and the listeners are removed.
 */
package com.melverio.talkshare.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class OverseasCityFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private OverseasCityFragment target;

  /**
   * These view references are kept only so unbind can remove their listeners.
   */
  private View nowCityView;
  private View tuiView;
  private View historyCityOneView;
  private View historyCityTwoView;
  private View historyCityThreeView;
  private View searchListView;
  /**
   * The reload view has no field in the fragment; this reference exists only so unbind can clear
   * its listener.
   */
  private View reloadNowCityView;

  @UiThread
  public OverseasCityFragment_ViewBinding(final OverseasCityFragment target, View source) {
    this.target = target;

    View view;
    // The description string is the text Butter Knife puts in the error it raises when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.homeCheckCityNowCity, "field 'homeCheckCityNowCity' and method 'onClick'");
    target.homeCheckCityNowCity = Utils.castView(view, R.id.homeCheckCityNowCity, "field 'homeCheckCityNowCity'", TextView.class);
    nowCityView = view;
    // A debouncing listener collapses rapid repeated taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeCheckCityTui, "field 'homeCheckCityTui' and method 'onClick'");
    target.homeCheckCityTui = Utils.castView(view, R.id.homeCheckCityTui, "field 'homeCheckCityTui'", TextView.class);
    tuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tag and the history container are bound as fields only and get no listener.
    target.homeCheckCityHistoryTag = Utils.findRequiredViewAsType(source, R.id.homeCheckCityHistoryTag, "field 'homeCheckCityHistoryTag'", TextView.class);
    target.homeCheckCityHistoryLinear = Utils.findRequiredViewAsType(source, R.id.homeCheckCityHistoryLinear, "field 'homeCheckCityHistoryLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.homeCheckCityHistoryCityOne, "field 'homeCheckCityHistoryCityOne' and method 'onClick'");
    target.homeCheckCityHistoryCityOne = Utils.castView(view, R.id.homeCheckCityHistoryCityOne, "field 'homeCheckCityHistoryCityOne'", TextView.class);
    historyCityOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeCheckCityHistoryCityTwo, "field 'homeCheckCityHistoryCityTwo' and method 'onClick'");
    target.homeCheckCityHistoryCityTwo = Utils.castView(view, R.id.homeCheckCityHistoryCityTwo, "field 'homeCheckCityHistoryCityTwo'", TextView.class);
    historyCityTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeCheckCityHistoryCityThree, "field 'homeCheckCityHistoryCityThree' and method 'onClick'");
    target.homeCheckCityHistoryCityThree = Utils.castView(view, R.id.homeCheckCityHistoryCityThree, "field 'homeCheckCityHistoryCityThree'", TextView.class);
    historyCityThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homeCheckCityOverSeasRecyelerView = Utils.findRequiredViewAsType(source, R.id.homeCheckCityOverSeasRecyelerView, "field 'homeCheckCityOverSeasRecyelerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.homeCheckCityOverSeasSearchListView, "field 'homeCheckCityOverSeasSearchListView' and method 'onItemClick'");
    target.homeCheckCityOverSeasSearchListView = Utils.castView(view, R.id.homeCheckCityOverSeasSearchListView, "field 'homeCheckCityOverSeasSearchListView'", ListView.class);
    searchListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeCheckCityReLoadNowCity, "method 'onClick'");
    reloadNowCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OverseasCityFragment target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, null checks in the fragment such as setNowCity's treat the views
    // as gone.
    target.homeCheckCityNowCity = null;
    target.homeCheckCityTui = null;
    target.homeCheckCityHistoryTag = null;
    target.homeCheckCityHistoryLinear = null;
    target.homeCheckCityHistoryCityOne = null;
    target.homeCheckCityHistoryCityTwo = null;
    target.homeCheckCityHistoryCityThree = null;
    target.homeCheckCityOverSeasRecyelerView = null;
    target.homeCheckCityOverSeasSearchListView = null;

    // Removing the listeners stops the views from holding references back to the fragment.
    nowCityView.setOnClickListener(null);
    nowCityView = null;
    tuiView.setOnClickListener(null);
    tuiView = null;
    historyCityOneView.setOnClickListener(null);
    historyCityOneView = null;
    historyCityTwoView.setOnClickListener(null);
    historyCityTwoView = null;
    historyCityThreeView.setOnClickListener(null);
    historyCityThreeView = null;
    ((AdapterView<?>) searchListView).setOnItemClickListener(null);
    searchListView = null;
    reloadNowCityView.setOnClickListener(null);
    reloadNowCityView = null;
  }
}
