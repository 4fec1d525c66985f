/*
 * Connects MineEditActivity's annotated fields and its click handler to the views in its layout.
 * The constructor looks up each required view by id, casts it to the field's type and stores it on
 * the activity. The five clickable views also get a DebouncingOnClickListener that forwards to
 * target.onClick, and they are kept in fields so that unbind can detach them later. unbind nulls
 * the activity fields, removes the listeners and may run only once per binding.
 */
package com.melverio.talkshare.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

public class MineEditActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private MineEditActivity target;

  private View view2131755776;

  private View view2131755782;

  private View view2131755780;

  private View view2131755784;

  private View view2131755787;

  @UiThread
  public MineEditActivity_ViewBinding(MineEditActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view is set, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineEditActivity_ViewBinding(final MineEditActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes the lookup throw, with the quoted description naming
    // the field in the message.
    target.mineEditSelfTitle = Utils.findRequiredViewAsType(source, R.id.mineEditSelfTitle, "field 'mineEditSelfTitle'", TitleLayout.class);
    // Clickable views are found once as a plain View, then cast for the activity field and also
    // kept as the raw view, so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.mineEditHead, "field 'mineEditHead' and method 'onClick'");
    target.mineEditHead = Utils.castView(view, R.id.mineEditHead, "field 'mineEditHead'", SimpleDraweeView.class);
    view2131755776 = view;
    // Debouncing drops a click that arrives while an earlier one is still being handled, so a
    // quick double tap starts only one picker or save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mineEditUserName = Utils.findRequiredViewAsType(source, R.id.mineEditUserName, "field 'mineEditUserName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mineEditUserSex, "field 'mineEditUserSex' and method 'onClick'");
    target.mineEditUserSex = Utils.castView(view, R.id.mineEditUserSex, "field 'mineEditUserSex'", TextView.class);
    view2131755782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineEditUserBirth, "field 'mineEditUserBirth' and method 'onClick'");
    target.mineEditUserBirth = Utils.castView(view, R.id.mineEditUserBirth, "field 'mineEditUserBirth'", TextView.class);
    view2131755780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineEditUserLocation, "field 'mineEditUserLocation' and method 'onClick'");
    target.mineEditUserLocation = Utils.castView(view, R.id.mineEditUserLocation, "field 'mineEditUserLocation'", TextView.class);
    view2131755784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mineEditUserSignature = Utils.findRequiredViewAsType(source, R.id.mineEditUserSignature, "field 'mineEditUserSignature'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mineEditUserComment, "field 'mineEditUserComment' and method 'onClick'");
    target.mineEditUserComment = Utils.castView(view, R.id.mineEditUserComment, "field 'mineEditUserComment'", TextView.class);
    view2131755787 = view;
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
    // target is cleared before the fields are nulled, so a second call throws instead of touching
    // a released activity.
    MineEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineEditSelfTitle = null;
    target.mineEditHead = null;
    target.mineEditUserName = null;
    target.mineEditUserSex = null;
    target.mineEditUserBirth = null;
    target.mineEditUserLocation = null;
    target.mineEditUserSignature = null;
    target.mineEditUserComment = null;

    // Removing each listener stops later clicks from reaching the released activity; the stored
    // view is then dropped.
    view2131755776.setOnClickListener(null);
    view2131755776 = null;
    view2131755782.setOnClickListener(null);
    view2131755782 = null;
    view2131755780.setOnClickListener(null);
    view2131755780 = null;
    view2131755784.setOnClickListener(null);
    view2131755784 = null;
    view2131755787.setOnClickListener(null);
    view2131755787 = null;
  }
}
