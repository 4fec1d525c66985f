/*
 * Connects a RedEnvelopesActivity to its layout. The constructor looks up each required view by id
 * and writes it into the activity's fields. It also wires the commit, cancel and rule views to the
 * activity's single OnClick handler. References to those three clickable views are kept here so
 * unbind can detach their listeners later. unbind must run at most once, after construction; it
 * clears the activity's fields and removes the listeners.
 */
package com.melverio.talkshare.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class RedEnvelopesActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a non-null value marks the bindings as live.
   */
  private RedEnvelopesActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity's own field for the same view
   * is cleared separately.
   */
  private View btnCommitView;

  private View tvCancleView;

  private View tvRuleView;

  @UiThread
  public RedEnvelopesActivity_ViewBinding(RedEnvelopesActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedEnvelopesActivity_ViewBinding(final RedEnvelopesActivity target, View source) {
    this.target = target;

    target.tv_tip_amount = Utils.findRequiredViewAsType(source, R.id.tv_tip_amount, "field 'tv_tip_amount'", TextView.class);
    target.tv_group_flag = Utils.findRequiredViewAsType(source, R.id.tv_group_flag, "field 'tv_group_flag'", TextView.class);
    target.ed_amount = Utils.findRequiredViewAsType(source, R.id.ed_amount, "field 'ed_amount'", EditText.class);
    target.ed_count = Utils.findRequiredViewAsType(source, R.id.ed_count, "field 'ed_count'", EditText.class);
    target.ed_greetings = Utils.findRequiredViewAsType(source, R.id.ed_greetings, "field 'ed_greetings'", EditText.class);
    target.tv_show_amount = Utils.findRequiredViewAsType(source, R.id.tv_show_amount, "field 'tv_show_amount'", TextView.class);
    View view;
    // Looked up as a plain View first so the same reference serves both the typed field and the
    // listener registration.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'OnClick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", TextView.class);
    btnCommitView = view;
    // The debouncing listener drops a click that follows another too closely; all three views
    // share target.OnClick, which tells them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rl_count = Utils.findRequiredViewAsType(source, R.id.rl_count, "field 'rl_count'", RelativeLayout.class);
    target.tv_chose = Utils.findRequiredViewAsType(source, R.id.tv_chose, "field 'tv_chose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tv_cancle' and method 'OnClick'");
    target.tv_cancle = Utils.castView(view, R.id.tv_cancle, "field 'tv_cancle'", TextView.class);
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tv_rule' and method 'OnClick'");
    target.tv_rule = Utils.castView(view, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedEnvelopesActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tip_amount = null;
    target.tv_group_flag = null;
    target.ed_amount = null;
    target.ed_count = null;
    target.ed_greetings = null;
    target.tv_show_amount = null;
    target.btn_commit = null;
    target.rl_count = null;
    target.tv_chose = null;
    target.tv_cancle = null;
    target.tv_rule = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
  }
}
