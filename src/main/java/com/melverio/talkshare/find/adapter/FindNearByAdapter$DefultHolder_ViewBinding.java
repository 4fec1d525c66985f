/*
 * Binds the nine views of one nearby-person row into a FindNearByAdapter.DefultHolder, and clears
 * them again. The constructor looks up each id in the source view and casts it to the field's
 * type. unbind nulls the same fields and drops the holder reference. ButterKnife.bind in
 * DefultHolder reaches this class by its name, and each binding can be unbound only once.
 */
package com.melverio.talkshare.find.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class FindNearByAdapter$DefultHolder_ViewBinding implements Unbinder {
  private FindNearByAdapter.DefultHolder target;

  @UiThread
  public FindNearByAdapter$DefultHolder_ViewBinding(FindNearByAdapter.DefultHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the inflated layout or has a
    // different view type. Both layouts the adapter builds for DEFULT and MORE_LIST rows must
    // therefore hold all nine ids; the quoted field names only appear in that error message.
    target.nearByPersonHead = Utils.findRequiredViewAsType(source, R.id.nearByPersonHead, "field 'nearByPersonHead'", SimpleDraweeView.class);
    target.nearByPersonName = Utils.findRequiredViewAsType(source, R.id.nearByPersonName, "field 'nearByPersonName'", TextView.class);
    target.nearByPersonSex = Utils.findRequiredViewAsType(source, R.id.nearByPersonSex, "field 'nearByPersonSex'", ImageView.class);
    target.nearByPersonAge = Utils.findRequiredViewAsType(source, R.id.nearByPersonAge, "field 'nearByPersonAge'", TextView.class);
    target.nearByPersonMin = Utils.findRequiredViewAsType(source, R.id.nearByPersonMin, "field 'nearByPersonMin'", TextView.class);
    target.nearByPersonChat = Utils.findRequiredViewAsType(source, R.id.nearByPersonChat, "field 'nearByPersonChat'", TextView.class);
    target.nearByPersonChat1 = Utils.findRequiredViewAsType(source, R.id.nearByPersonChat1, "field 'nearByPersonChat1'", TextView.class);
    target.findNearByPersonHasAtt = Utils.findRequiredViewAsType(source, R.id.findNearByPersonHasAtt, "field 'findNearByPersonHasAtt'", RelativeLayout.class);
    target.nearByPersonAtt = Utils.findRequiredViewAsType(source, R.id.nearByPersonAtt, "field 'nearByPersonAtt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindNearByAdapter.DefultHolder target = this.target;
    // target is cleared before the fields are nulled, which marks the binding as used up, so a
    // repeated unbind fails here instead of touching the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nearByPersonHead = null;
    target.nearByPersonName = null;
    target.nearByPersonSex = null;
    target.nearByPersonAge = null;
    target.nearByPersonMin = null;
    target.nearByPersonChat = null;
    target.nearByPersonChat1 = null;
    target.findNearByPersonHasAtt = null;
    target.nearByPersonAtt = null;
  }
}
