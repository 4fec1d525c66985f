/*
 * Binds and clears the one title TextView of OverseasCityRecycAdapter.ItemTitleViewHolder. The
 * holder's constructor reaches this class through ButterKnife.bind, which finds it by the holder's
 * class name.
 */
package com.melverio.talkshare.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class OverseasCityRecycAdapter$ItemTitleViewHolder_ViewBinding implements Unbinder {
  private OverseasCityRecycAdapter.ItemTitleViewHolder target;

  @UiThread
  public OverseasCityRecycAdapter$ItemTitleViewHolder_ViewBinding(
      OverseasCityRecycAdapter.ItemTitleViewHolder target, View source) {
    this.target = target;

    target.homeCheckCityOverseasItemTitle = Utils.findRequiredViewAsType(source, R.id.homeCheckCityOverseasItemTitle, "field 'homeCheckCityOverseasItemTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OverseasCityRecycAdapter.ItemTitleViewHolder target = this.target;
    // A second unbind throws instead of passing silently, and @CallSuper requires any overriding
    // class to call this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeCheckCityOverseasItemTitle = null;
  }
}
