/*
 * Binds PrivateLetterActivity's views by id and wires its two row clicks to the activity's
 * OnClick, then undoes all of it in unbind. The one-argument constructor binds against the
 * window's decor view; the two-argument one looks each id up in the given source view. The two
 * clickable rows are kept so their listeners can be cleared later.
 */
package com.melverio.talkshare.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class PrivateLetterActivity_ViewBinding implements Unbinder {
  private PrivateLetterActivity target;

  /**
   * Held only so unbind can remove the click listener set on this row.
   */
  private View viewLlAttention;
  private View viewLlAll;

  @UiThread
  public PrivateLetterActivity_ViewBinding(PrivateLetterActivity target) {
    // The decor view holds the whole window content, so each id is searched in the activity's full
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateLetterActivity_ViewBinding(final PrivateLetterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using this description to name the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.ll_attention, "field 'll_attention' and method 'OnClick'");
    target.ll_attention = Utils.castView(view, R.id.ll_attention, "field 'll_attention'", LinearLayout.class);
    viewLlAttention = view;
    // ButterKnife's debouncing listener suppresses a rapid repeat click before forwarding to
    // OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.img_attention_choise = Utils.findRequiredViewAsType(source, R.id.img_attention_choise, "field 'img_attention_choise'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'll_all' and method 'OnClick'");
    target.ll_all = Utils.castView(view, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    viewLlAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.img_all_choise = Utils.findRequiredViewAsType(source, R.id.img_all_choise, "field 'img_all_choise'", ImageView.class);
    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateLetterActivity target = this.target;
    // A second unbind call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes the check above catch any later call.
    this.target = null;

    target.ll_attention = null;
    target.img_attention_choise = null;
    target.ll_all = null;
    target.img_all_choise = null;
    target.tv_attention = null;
    target.tv_all = null;

    // Removing the listeners stops the rows from calling back into the activity after unbinding.
    viewLlAttention.setOnClickListener(null);
    viewLlAttention = null;
    viewLlAll.setOnClickListener(null);
    viewLlAll = null;
  }
}
