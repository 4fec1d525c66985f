/*
 * Binds the fragment's six views by id and sends clicks on the two praise views and two comment
 * views to OnClick. Clicks pass through DebouncingOnClickListener, which guards against repeated
 * taps in quick succession. The constructor keeps the target and each clickable view. unbind
 * clears the fragment's fields, removes those listeners and throws if called a second time.
 */
package com.melverio.talkshare.articel.fragment.art;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class ArticelBottomFragment_ViewBinding implements Unbinder {
  private ArticelBottomFragment target;

  private View rbPraiseView;
  private View rbCommentView;
  private View rlPraiseView;
  private View rlCommentView;

  @UiThread
  public ArticelBottomFragment_ViewBinding(final ArticelBottomFragment target, View source) {
    this.target = target;

    // findRequiredView throws when source lacks the id; the description string names the field and
    // method in that error.
    View view = Utils.findRequiredView(source, R.id.rb_praise, "field 'rb_praise' and method 'OnClick'");
    target.rb_praise = Utils.castView(view, R.id.rb_praise, "field 'rb_praise'", RadioButton.class);
    rbPraiseView = view;
    // The debouncing wrapper keeps a quick double tap from running OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_comment, "field 'rb_comment' and method 'OnClick'");
    target.rb_comment = Utils.castView(view, R.id.rb_comment, "field 'rb_comment'", RadioButton.class);
    rbCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // rb_play and rl_play get no listener here; the fragment attaches playOnclick to them in
    // initEvent.
    target.rb_play = Utils.findRequiredViewAsType(source, R.id.rb_play, "field 'rb_play'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rl_praise, "field 'rl_praise' and method 'OnClick'");
    target.rl_praise = Utils.castView(view, R.id.rl_praise, "field 'rl_praise'", RelativeLayout.class);
    rlPraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment, "field 'rl_comment' and method 'OnClick'");
    target.rl_comment = Utils.castView(view, R.id.rl_comment, "field 'rl_comment'", RelativeLayout.class);
    rlCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rl_play = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rl_play'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticelBottomFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_praise = null;
    target.rb_comment = null;
    target.rb_play = null;
    target.rl_praise = null;
    target.rl_comment = null;
    target.rl_play = null;

    // Listeners are removed so the views no longer refer to the fragment after unbinding.
    rbPraiseView.setOnClickListener(null);
    rbPraiseView = null;
    rbCommentView.setOnClickListener(null);
    rbCommentView = null;
    rlPraiseView.setOnClickListener(null);
    rlPraiseView = null;
    rlCommentView.setOnClickListener(null);
    rlCommentView = null;
  }
}
