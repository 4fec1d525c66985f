/*
 * Wires the six views of one ranking row into a PopularityHolder: the position, head image, name,
 * fans, popularity and end footer views. unbind clears them all again.
 */
package com.melverio.talkshare.find.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class PopularityAdapter$PopularityHolder_ViewBinding implements Unbinder {
  private PopularityAdapter.PopularityHolder target;

  @UiThread
  public PopularityAdapter$PopularityHolder_ViewBinding(PopularityAdapter.PopularityHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws, naming the field
    // in the message.
    target.popularityItemPos = Utils.findRequiredViewAsType(source, R.id.popularityItemPos, "field 'popularityItemPos'", TextView.class);
    target.popularityItemHead = Utils.findRequiredViewAsType(source, R.id.popularityItemHead, "field 'popularityItemHead'", SimpleDraweeView.class);
    target.popularityItemName = Utils.findRequiredViewAsType(source, R.id.popularityItemName, "field 'popularityItemName'", TextView.class);
    target.popularityItemFans = Utils.findRequiredViewAsType(source, R.id.popularityItemFans, "field 'popularityItemFans'", TextView.class);
    target.popularityItemPopularity = Utils.findRequiredViewAsType(source, R.id.popularityItemPopularity, "field 'popularityItemPopularity'", TextView.class);
    // loadEnd is bound like the others because every row carries the footer view, which is shown
    // only on the end entry.
    target.loadEnd = Utils.findRequiredViewAsType(source, R.id.loadEnd, "field 'loadEnd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopularityAdapter.PopularityHolder target = this.target;
    // Clearing the target first makes a repeated unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popularityItemPos = null;
    target.popularityItemHead = null;
    target.popularityItemName = null;
    target.popularityItemFans = null;
    target.popularityItemPopularity = null;
    target.loadEnd = null;
  }
}
