/*
 * Binds each view field of FindSubjectDetails by id and wires the back, "see all" and release
 * views to its onClickView through debouncing listeners. The constructor must run after the layout
 * is set, since every lookup is required, and unbind reverses it by nulling the fields and
 * detaching the three listeners, failing if called twice.
 */
package com.melverio.talkshare.find.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.view.ZoomHeardScrollView;
import com.melverio.talkshare.view.recylerview.LRecyclerView;

public class FindSubjectDetails_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks bindings already cleared.
   */
  private FindSubjectDetails target;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View view2131755427;

  private View view2131755423;

  private View view2131755415;

  @UiThread
  public FindSubjectDetails_ViewBinding(FindSubjectDetails target) {
    // Uses the window's decor view as the root to search for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindSubjectDetails_ViewBinding(final FindSubjectDetails target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that message.
    target.findSubjectBackGround = Utils.findRequiredViewAsType(source, R.id.findSubjectBackGround, "field 'findSubjectBackGround'", SimpleDraweeView.class);
    target.findSubjectTitleTag = Utils.findRequiredViewAsType(source, R.id.findSubjectTitleTag, "field 'findSubjectTitleTag'", TextView.class);
    target.findSubjectZoomHeardScrollView = Utils.findRequiredViewAsType(source, R.id.findSubjectZoomHeardScrollView, "field 'findSubjectZoomHeardScrollView'", ZoomHeardScrollView.class);
    // Each clickable view is looked up once and used both for its field and for its listener.
    view = Utils.findRequiredView(source, R.id.findSubjectBack, "field 'findSubjectBack' and method 'onClickView'");
    target.findSubjectBack = Utils.castView(view, R.id.findSubjectBack, "field 'findSubjectBack'", ImageView.class);
    view2131755427 = view;
    // The debouncing listener drops clicks that arrive in quick succession before forwarding to
    // onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.findSubjectTitle = Utils.findRequiredViewAsType(source, R.id.findSubjectTitle, "field 'findSubjectTitle'", RelativeLayout.class);
    target.findSubjectName = Utils.findRequiredViewAsType(source, R.id.findSubjectName, "field 'findSubjectName'", TextView.class);
    target.findSubjectTitleLine = Utils.findRequiredView(source, R.id.findSubjectTitleLine, "field 'findSubjectTitleLine'");
    target.findDetailsLine = Utils.findRequiredView(source, R.id.findDetailsLine, "field 'findDetailsLine'");
    target.findSubjectTag = Utils.findRequiredViewAsType(source, R.id.findSubjectTag, "field 'findSubjectTag'", TextView.class);
    target.findSubjectTagAll = Utils.findRequiredViewAsType(source, R.id.findSubjectTagAll, "field 'findSubjectTagAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.findSubjectSeeTagAll, "field 'findSubjectSeeTagAll' and method 'onClickView'");
    target.findSubjectSeeTagAll = Utils.castView(view, R.id.findSubjectSeeTagAll, "field 'findSubjectSeeTagAll'", TextView.class);
    view2131755423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.findSubjectRelease, "field 'findSubjectRelease' and method 'onClickView'");
    target.findSubjectRelease = Utils.castView(view, R.id.findSubjectRelease, "field 'findSubjectRelease'", TextView.class);
    view2131755415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.findSubjectLoadMore = Utils.findRequiredViewAsType(source, R.id.findSubjectLoadMore, "field 'findSubjectLoadMore'", RelativeLayout.class);
    target.findSubjectRecyclerView = Utils.findRequiredViewAsType(source, R.id.findSubjectRecyclerView, "field 'findSubjectRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindSubjectDetails target = this.target;
    // A second unbind fails here instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findSubjectBackGround = null;
    target.findSubjectTitleTag = null;
    target.findSubjectZoomHeardScrollView = null;
    target.findSubjectBack = null;
    target.findSubjectTitle = null;
    target.findSubjectName = null;
    target.findSubjectTitleLine = null;
    target.findDetailsLine = null;
    target.findSubjectTag = null;
    target.findSubjectTagAll = null;
    target.findSubjectSeeTagAll = null;
    target.findSubjectRelease = null;
    target.findSubjectLoadMore = null;
    target.findSubjectRecyclerView = null;

    // Detaching the listeners stops the views from holding the activity after unbinding.
    view2131755427.setOnClickListener(null);
    view2131755427 = null;
    view2131755423.setOnClickListener(null);
    view2131755423 = null;
    view2131755415.setOnClickListener(null);
    view2131755415 = null;
  }
}
