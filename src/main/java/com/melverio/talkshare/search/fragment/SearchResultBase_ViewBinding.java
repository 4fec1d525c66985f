/*
 * Wires a SearchResultBase to its inflated layout. The constructor looks up three tab labels,
 * their underline containers and the pager by id, and stores them in the target's fields. Clicks
 * on all three labels go to the target's single onViewClicked handler. unbind reverses this by
 * nulling the target's fields and detaching the listeners, and it can run only once per binding.
 */
package com.melverio.talkshare.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class SearchResultBase_ViewBinding implements Unbinder {
  private SearchResultBase target;

  /**
   * Kept so that unbind can still detach the click listeners after the target's fields have been
   * cleared.
   */
  private View searchResultAllView;
  private View searchResultUserView;
  private View searchResultGroupView;

  @UiThread
  public SearchResultBase_ViewBinding(final SearchResultBase target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception that quotes this description if the id is missing
    // from source, so every id looked up here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.searchResultAll, "field 'searchResultAll' and method 'onViewClicked'");
    target.searchResultAll = Utils.castView(view, R.id.searchResultAll, "field 'searchResultAll'", TextView.class);
    searchResultAllView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled. All three labels share onViewClicked, which must tell them apart by the view it is
    // passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchResultAllLine = Utils.findRequiredViewAsType(source, R.id.searchResultAllLine, "field 'searchResultAllLine'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.searchResultUser, "field 'searchResultUser' and method 'onViewClicked'");
    target.searchResultUser = Utils.castView(view, R.id.searchResultUser, "field 'searchResultUser'", TextView.class);
    searchResultUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchResultUserLine = Utils.findRequiredViewAsType(source, R.id.searchResultUserLine, "field 'searchResultUserLine'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.searchResultGroup, "field 'searchResultGroup' and method 'onViewClicked'");
    target.searchResultGroup = Utils.castView(view, R.id.searchResultGroup, "field 'searchResultGroup'", TextView.class);
    searchResultGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchResultGroupLine = Utils.findRequiredViewAsType(source, R.id.searchResultGroupLine, "field 'searchResultGroupLine'", RelativeLayout.class);
    target.searchResultViewPage = Utils.findRequiredViewAsType(source, R.id.searchResultViewPage, "field 'searchResultViewPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultBase target = this.target;
    // A null target means unbind already ran, because the next line clears it, so a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchResultAll = null;
    target.searchResultAllLine = null;
    target.searchResultUser = null;
    target.searchResultUserLine = null;
    target.searchResultGroup = null;
    target.searchResultGroupLine = null;
    target.searchResultViewPage = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which refer to
    // the fragment.
    searchResultAllView.setOnClickListener(null);
    searchResultAllView = null;
    searchResultUserView.setOnClickListener(null);
    searchResultUserView = null;
    searchResultGroupView.setOnClickListener(null);
    searchResultGroupView = null;
  }
}
