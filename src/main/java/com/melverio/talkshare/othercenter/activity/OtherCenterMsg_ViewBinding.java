/*
 * Connects OtherCenterMsg's @BindView fields to views found under a root view, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. Each lookup fails fast if the id is missing or the view has the wrong type.
 */
package com.melverio.talkshare.othercenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class OtherCenterMsg_ViewBinding implements Unbinder {
  private OtherCenterMsg target;

  @UiThread
  public OtherCenterMsg_ViewBinding(OtherCenterMsg target) {
    // The decor view is the top of the activity window, so every view id in the content layout can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherCenterMsg_ViewBinding(OtherCenterMsg target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a LinearLayout; the
    // quoted field name goes into that error message.
    target.otherCenterMsgF = Utils.findRequiredViewAsType(source, R.id.otherCenterMsgF, "field 'otherCenterMsgF'", LinearLayout.class);
    target.otherCenterUserMsgName = Utils.findRequiredViewAsType(source, R.id.otherCenterUserMsgName, "field 'otherCenterUserMsgName'", TextView.class);
    target.otherCenterUserMsgNote = Utils.findRequiredViewAsType(source, R.id.otherCenterUserMsgNote, "field 'otherCenterUserMsgNote'", TextView.class);
    target.otherCenterUserMsgID = Utils.findRequiredViewAsType(source, R.id.otherCenterUserMsgID, "field 'otherCenterUserMsgID'", TextView.class);
    target.otherCenterUserMsgLevel = Utils.findRequiredViewAsType(source, R.id.otherCenterUserMsgLevel, "field 'otherCenterUserMsgLevel'", TextView.class);
    target.otherCenterUserMsgSex = Utils.findRequiredViewAsType(source, R.id.otherCenterUserMsgSex, "field 'otherCenterUserMsgSex'", TextView.class);
    target.otherCenterUserMsgLocation = Utils.findRequiredViewAsType(source, R.id.otherCenterUserMsgLocation, "field 'otherCenterUserMsgLocation'", TextView.class);
    target.otherCenterUserMsgBirthday = Utils.findRequiredViewAsType(source, R.id.otherCenterUserMsgBirthday, "field 'otherCenterUserMsgBirthday'", TextView.class);
    target.otherCenterUserMsgSignature = Utils.findRequiredViewAsType(source, R.id.otherCenterUserMsgSignature, "field 'otherCenterUserMsgSignature'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherCenterMsg target = this.target;
    // A second unbind throws, because the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first releases the activity from the binding before its view fields
    // are nulled.
    this.target = null;

    target.otherCenterMsgF = null;
    target.otherCenterUserMsgName = null;
    target.otherCenterUserMsgNote = null;
    target.otherCenterUserMsgID = null;
    target.otherCenterUserMsgLevel = null;
    target.otherCenterUserMsgSex = null;
    target.otherCenterUserMsgLocation = null;
    target.otherCenterUserMsgBirthday = null;
    target.otherCenterUserMsgSignature = null;
  }
}
