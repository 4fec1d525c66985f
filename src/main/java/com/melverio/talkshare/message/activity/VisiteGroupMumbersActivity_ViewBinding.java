/*
 * Connects VisiteGroupMumbersActivity's annotated fields and handlers to its views. Each field is
 * looked up by id under the given root view. The search box gets a TextWatcher that forwards only
 * afterTextChanged, and the two tabs and the complete button get click listeners that all call the
 * activity's OnClick. The view references are kept so that unbind can detach those listeners and
 * null every bound field.
 */
package com.melverio.talkshare.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class VisiteGroupMumbersActivity_ViewBinding implements Unbinder {
  private VisiteGroupMumbersActivity target;

  private View etSearchView;
  private TextWatcher etSearchTextWatcher;
  private View tvFansView;
  private View tvAttentionView;
  private View tvCompleteView;

  /**
   * Uses the window's decor view as the root, so the ids are looked up across the whole activity
   * layout.
   */
  @UiThread
  public VisiteGroupMumbersActivity_ViewBinding(VisiteGroupMumbersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisiteGroupMumbersActivity_ViewBinding(final VisiteGroupMumbersActivity target,
      View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw if an id is missing or the view has the wrong type,
    // and the error message names the field.
    target.recyclerView_search = Utils.findRequiredViewAsType(source, R.id.recyclerView_search, "field 'recyclerView_search'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'afterTextChanged'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
    etSearchView = view;
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tv_fans' and method 'OnClick'");
    target.tv_fans = Utils.castView(view, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    tvFansView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a quick
    // double tap runs OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tv_attention' and method 'OnClick'");
    target.tv_attention = Utils.castView(view, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    tvAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.v_fans = Utils.findRequiredView(source, R.id.v_fans, "field 'v_fans'");
    target.v_attention = Utils.findRequiredView(source, R.id.v_attention, "field 'v_attention'");
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'OnClick'");
    target.tv_complete = Utils.castView(view, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    tvCompleteView = view;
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
    VisiteGroupMumbersActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_search = null;
    target.et_search = null;
    target.tv_fans = null;
    target.tv_attention = null;
    target.v_fans = null;
    target.v_attention = null;
    target.tv_complete = null;

    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    etSearchTextWatcher = null;
    etSearchView = null;
    // Listeners are removed through the saved view references, because the activity's fields were
    // already nulled above.
    tvFansView.setOnClickListener(null);
    tvFansView = null;
    tvAttentionView.setOnClickListener(null);
    tvAttentionView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
  }
}
