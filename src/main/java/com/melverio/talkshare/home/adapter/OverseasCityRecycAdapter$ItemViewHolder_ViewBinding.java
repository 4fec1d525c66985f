/*
 * Binds and clears the city-name TextView of OverseasCityRecycAdapter.ItemViewHolder, which
 * ButterKnife.bind finds from the holder's constructor.
 */
package com.melverio.talkshare.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class OverseasCityRecycAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private OverseasCityRecycAdapter.ItemViewHolder target;

  @UiThread
  public OverseasCityRecycAdapter$ItemViewHolder_ViewBinding(
      OverseasCityRecycAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Throws if the inflated layout lacks this id or holds a view of another class under it.
    target.homeCheckCityOverseasItem = Utils.findRequiredViewAsType(source, R.id.homeCheckCityOverseasItem, "field 'homeCheckCityOverseasItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OverseasCityRecycAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws, because the target is dropped before its field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeCheckCityOverseasItem = null;
  }
}
