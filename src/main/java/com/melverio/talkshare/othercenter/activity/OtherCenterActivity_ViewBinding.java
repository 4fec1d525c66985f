/*
 * Wires OtherCenterActivity's views to its fields with ButterKnife. Twenty-two fields are looked
 * up from the layout, and nine of those views get a DebouncingOnClickListener that calls
 * onViewClicked with the clicked view. Each clickable view is also kept in its own private field
 * here, so that unbind can remove its listener. unbind sets every activity field to null, drops
 * all nine listeners and references, and can succeed only once per binding.
 */
package com.melverio.talkshare.othercenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.view.ZoomHeardScrollView;

public class OtherCenterActivity_ViewBinding implements Unbinder {
  private OtherCenterActivity target;

  /**
   * One field per clickable view. Each holds the same view object as the matching activity field,
   * so its listener can still be cleared after the activity field is set to null.
   */
  private View view2131756100;
  private View view2131756102;
  private View view2131756103;
  private View view2131756106;
  private View view2131756107;
  private View view2131756110;
  private View view2131756111;
  private View view2131756116;
  private View view2131756118;

  @UiThread
  public OtherCenterActivity_ViewBinding(OtherCenterActivity target) {
    // Views are found under the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherCenterActivity_ViewBinding(final OtherCenterActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with the quoted description when the id is missing or the view
    // has another type, so a layout change shows up here rather than as a null field later.
    target.otherCenterBackGround = Utils.findRequiredViewAsType(source, R.id.otherCenterBackGround, "field 'otherCenterBackGround'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.otherCenterHead, "field 'otherCenterHead' and method 'onViewClicked'");
    target.otherCenterHead = Utils.castView(view, R.id.otherCenterHead, "field 'otherCenterHead'", SimpleDraweeView.class);
    view2131756100 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same onViewClicked and differ only in the view they pass in.
        target.onViewClicked(p0);
      }
    });
    // A view without a listener is bound only as a field, and no reference to it is kept in this
    // class.
    target.otherCenterSex = Utils.findRequiredViewAsType(source, R.id.otherCenterSex, "field 'otherCenterSex'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.otherCenterFollow, "field 'otherCenterFollow' and method 'onViewClicked'");
    target.otherCenterFollow = Utils.castView(view, R.id.otherCenterFollow, "field 'otherCenterFollow'", TextView.class);
    view2131756102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.otherCenterFans, "field 'otherCenterFans' and method 'onViewClicked'");
    target.otherCenterFans = Utils.castView(view, R.id.otherCenterFans, "field 'otherCenterFans'", TextView.class);
    view2131756103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.otherCenterName = Utils.findRequiredViewAsType(source, R.id.otherCenterName, "field 'otherCenterName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.otherCenterCount, "field 'otherCenterCount' and method 'onViewClicked'");
    target.otherCenterCount = Utils.castView(view, R.id.otherCenterCount, "field 'otherCenterCount'", TextView.class);
    view2131756106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.otherCenterType, "field 'otherCenterType' and method 'onViewClicked'");
    target.otherCenterType = Utils.castView(view, R.id.otherCenterType, "field 'otherCenterType'", ImageView.class);
    view2131756107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.otherCenterFrame = Utils.findRequiredViewAsType(source, R.id.otherCenterFrame, "field 'otherCenterFrame'", FrameLayout.class);
    target.mineZoomHeardScrollView = Utils.findRequiredViewAsType(source, R.id.mineZoomHeardScrollView, "field 'mineZoomHeardScrollView'", ZoomHeardScrollView.class);
    // The field name and the id differ here: the id begins with an upper-case O, so a renamed
    // layout id must be matched on this line.
    target.otherCenterTitle = Utils.findRequiredViewAsType(source, R.id.OtherCenterTitle, "field 'otherCenterTitle'", RelativeLayout.class);
    // findRequiredView without a type returns a plain View, so otherCenterTitleLine, bottomLine
    // and centerLine are bound as View.
    target.otherCenterTitleLine = Utils.findRequiredView(source, R.id.otherCenterTitleLine, "field 'otherCenterTitleLine'");
    view = Utils.findRequiredView(source, R.id.otherCenterBack, "field 'otherCenterBack' and method 'onViewClicked'");
    target.otherCenterBack = Utils.castView(view, R.id.otherCenterBack, "field 'otherCenterBack'", ImageView.class);
    view2131756110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.otherCenterMore, "field 'otherCenterMore' and method 'onViewClicked'");
    target.otherCenterMore = Utils.castView(view, R.id.otherCenterMore, "field 'otherCenterMore'", ImageView.class);
    view2131756111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.otherCenterUserName = Utils.findRequiredViewAsType(source, R.id.otherCenterUserName, "field 'otherCenterUserName'", TextView.class);
    target.otherCenterTopHead = Utils.findRequiredViewAsType(source, R.id.otherCenterTopHead, "field 'otherCenterTopHead'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.otherCenterChatBtn, "field 'otherCenterChatBtn' and method 'onViewClicked'");
    target.otherCenterChatBtn = Utils.castView(view, R.id.otherCenterChatBtn, "field 'otherCenterChatBtn'", TextView.class);
    view2131756116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.otherCenterFollowBtn, "field 'otherCenterFollowBtn' and method 'onViewClicked'");
    target.otherCenterFollowBtn = Utils.castView(view, R.id.otherCenterFollowBtn, "field 'otherCenterFollowBtn'", TextView.class);
    view2131756118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.otherCenterBottom = Utils.findRequiredViewAsType(source, R.id.otherCenterBottom, "field 'otherCenterBottom'", LinearLayout.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
    // The centerLine field comes from the id v_center_line, so renaming either one means changing
    // this line.
    target.centerLine = Utils.findRequiredView(source, R.id.v_center_line, "field 'centerLine'");
    target.otherCenterLoadMore = Utils.findRequiredViewAsType(source, R.id.otherCenterLoadMore, "field 'otherCenterLoadMore'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherCenterActivity target = this.target;
    // A repeated unbind throws instead of setting the fields to null a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any read of these fields on the activity finds null.
    target.otherCenterBackGround = null;
    target.otherCenterHead = null;
    target.otherCenterSex = null;
    target.otherCenterFollow = null;
    target.otherCenterFans = null;
    target.otherCenterName = null;
    target.otherCenterCount = null;
    target.otherCenterType = null;
    target.otherCenterFrame = null;
    target.mineZoomHeardScrollView = null;
    target.otherCenterTitle = null;
    target.otherCenterTitleLine = null;
    target.otherCenterBack = null;
    target.otherCenterMore = null;
    target.otherCenterUserName = null;
    target.otherCenterTopHead = null;
    target.otherCenterChatBtn = null;
    target.otherCenterFollowBtn = null;
    target.otherCenterBottom = null;
    target.bottomLine = null;
    target.centerLine = null;
    target.otherCenterLoadMore = null;

    // Clearing each listener removes the link from the view back to the activity, and the stored
    // reference is dropped after it.
    view2131756100.setOnClickListener(null);
    view2131756100 = null;
    view2131756102.setOnClickListener(null);
    view2131756102 = null;
    view2131756103.setOnClickListener(null);
    view2131756103 = null;
    view2131756106.setOnClickListener(null);
    view2131756106 = null;
    view2131756107.setOnClickListener(null);
    view2131756107 = null;
    view2131756110.setOnClickListener(null);
    view2131756110 = null;
    view2131756111.setOnClickListener(null);
    view2131756111 = null;
    view2131756116.setOnClickListener(null);
    view2131756116 = null;
    view2131756118.setOnClickListener(null);
    view2131756118 = null;
  }
}
