/*
 * Binds the views of SearchResultAll. The constructor finds each required view in the inflated
 * source and assigns it to the fragment's field. It also routes clicks on the user "more" and
 * group "more" text views to target.onViewClicked through debouncing listeners. Both clickable
 * views are kept in fields so unbind can detach their listeners. unbind nulls every bound field
 * and removes both listeners, and a second call throws IllegalStateException.
 */
package com.melverio.talkshare.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;
import com.melverio.talkshare.view.MyScrollView;

public class SearchResultAll_ViewBinding implements Unbinder {
  private SearchResultAll target;

  /**
   * The user "more" view, kept so unbind can remove its click listener.
   */
  private View view2131756337;

  /**
   * The group "more" view, kept so unbind can remove its click listener.
   */
  private View view2131756341;

  @UiThread
  public SearchResultAll_ViewBinding(final SearchResultAll target, View source) {
    this.target = target;

    // Reused for both clickable views: findRequiredView then castView, so the same instance is
    // stored in the typed field, remembered for unbind and given the listener.
    View view;
    target.searchResultAllScrollView = Utils.findRequiredViewAsType(source, R.id.searchResultAllScrollView, "field 'searchResultAllScrollView'", MyScrollView.class);
    view = Utils.findRequiredView(source, R.id.searchResultAllUserMore, "field 'searchResultAllUserMore' and method 'onViewClicked'");
    target.searchResultAllUserMore = Utils.castView(view, R.id.searchResultAllUserMore, "field 'searchResultAllUserMore'", TextView.class);
    view2131756337 = view;
    // Butter Knife's debouncing listener drops a click that arrives while a previous one is still
    // pending. Other clicks go to onViewClicked with the clicked view, so the fragment tells the
    // two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, each view is only bound to a field and gets no listener.
    target.searchResultAllUserFrameLayout = Utils.findRequiredViewAsType(source, R.id.searchResultAllUserFrameLayout, "field 'searchResultAllUserFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.searchResultAllGroupMore, "field 'searchResultAllGroupMore' and method 'onViewClicked'");
    target.searchResultAllGroupMore = Utils.castView(view, R.id.searchResultAllGroupMore, "field 'searchResultAllGroupMore'", TextView.class);
    view2131756341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchResultAllGroupFrameLayout = Utils.findRequiredViewAsType(source, R.id.searchResultAllGroupFrameLayout, "field 'searchResultAllGroupFrameLayout'", FrameLayout.class);
    target.searchResultAllPostLoading = Utils.findRequiredViewAsType(source, R.id.searchResultAllPostLoading, "field 'searchResultAllPostLoading'", TextView.class);
    target.searchResultAllUserRelative = Utils.findRequiredViewAsType(source, R.id.searchResultAllUserRelative, "field 'searchResultAllUserRelative'", RelativeLayout.class);
    // The divider lines and empty_view are bound as plain View with no type check, because their
    // fields are declared as View.
    target.searchResultAllUserLine = Utils.findRequiredView(source, R.id.searchResultAllUserLine, "field 'searchResultAllUserLine'");
    target.searchResultAllGroupRelative = Utils.findRequiredViewAsType(source, R.id.searchResultAllGroupRelative, "field 'searchResultAllGroupRelative'", RelativeLayout.class);
    target.searchResultAllGroupLine = Utils.findRequiredView(source, R.id.searchResultAllGroupLine, "field 'searchResultAllGroupLine'");
    target.searchResultAllPostTag = Utils.findRequiredViewAsType(source, R.id.searchResultAllPostTag, "field 'searchResultAllPostTag'", TextView.class);
    target.searchResultAllPostFrameLayout = Utils.findRequiredViewAsType(source, R.id.searchResultAllPostFrameLayout, "field 'searchResultAllPostFrameLayout'", FrameLayout.class);
    target.searchResultAllPostLine = Utils.findRequiredView(source, R.id.searchResultAllPostLine, "field 'searchResultAllPostLine'");
    target.searchResultAllLinear = Utils.findRequiredViewAsType(source, R.id.searchResultAllLinear, "field 'searchResultAllLinear'", LinearLayout.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is nulled, so that a repeated unbind throws
    // while the bound fields can still be cleared.
    SearchResultAll target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchResultAllScrollView = null;
    target.searchResultAllUserMore = null;
    target.searchResultAllUserFrameLayout = null;
    target.searchResultAllGroupMore = null;
    target.searchResultAllGroupFrameLayout = null;
    target.searchResultAllPostLoading = null;
    target.searchResultAllUserRelative = null;
    target.searchResultAllUserLine = null;
    target.searchResultAllGroupRelative = null;
    target.searchResultAllGroupLine = null;
    target.searchResultAllPostTag = null;
    target.searchResultAllPostFrameLayout = null;
    target.searchResultAllPostLine = null;
    target.searchResultAllLinear = null;
    target.empty_view = null;

    // Removing the listeners stops the two views from calling onViewClicked on the fragment after
    // unbind.
    view2131756337.setOnClickListener(null);
    view2131756337 = null;
    view2131756341.setOnClickListener(null);
    view2131756341 = null;
  }
}
