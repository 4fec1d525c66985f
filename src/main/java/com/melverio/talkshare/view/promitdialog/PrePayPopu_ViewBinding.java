/*
 * Wires a PrePayPopu layout's views into the popup's fields and sends their events back to it. The
 * constructor looks up each required view under the given root, casts it to the field's type and,
 * for each interactive view, keeps the view and the listener it attached so that unbind can detach
 * exactly those. Five clickable views share the popup's single OnClick handler, which has to tell
 * them apart by view ID. The money field reports edits through a TextWatcher.
 */
package com.melverio.talkshare.view.promitdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class PrePayPopu_ViewBinding implements Unbinder {
  /**
   * Holds the popup until unbind and is null afterwards, which is how a second unbind is detected.
   */
  private PrePayPopu target;

  /**
   * Kept only so unbind can remove the listeners set on these views; img_head and tv_show get no
   * listener and so have no entry here.
   */
  private View imgCloseView;
  private View tvToPlayListView;
  /**
   * Kept next to edMoneyView because removeTextChangedListener needs the same watcher instance
   * that was added.
   */
  private TextWatcher edMoneyTextWatcher;
  private View edMoneyView;
  private View imgRefreshView;
  private View tvConvertView;
  private View btnNextView;

  @UiThread
  public PrePayPopu_ViewBinding(PrePayPopu target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this field and method if the layout
    // lacks the ID, so a missing view fails at construction.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'OnClick'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    imgCloseView = view;
    // The debouncing listener drops a second click delivered before the first has been handled, so
    // a double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.tv_to_play_list, "field 'tv_to_play_list' and method 'OnClick'");
    target.tv_to_play_list =
        Utils.castView(view, R.id.tv_to_play_list, "field 'tv_to_play_list'", TextView.class);
    tvToPlayListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Display-only views are bound to fields but given no listener.
    target.img_head =
        Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
    target.tv_show = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ed_money, "field 'ed_money' and method 'afterTextChanged'");
    target.ed_money = Utils.castView(view, R.id.ed_money, "field 'ed_money'", EditText.class);
    edMoneyView = view;
    edMoneyTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The popup's afterTextChanged is driven from onTextChanged, so it runs during each edit;
        // the text is cast to Editable, and the cast fails if it is not one.
        target.afterTextChanged(Utils.castParam(p0, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edMoneyTextWatcher);
    view =
        Utils.findRequiredView(source, R.id.img_refresh, "field 'img_refresh' and method 'OnClick'");
    target.img_refresh = Utils.castView(view, R.id.img_refresh, "field 'img_refresh'", ImageView.class);
    imgRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_convert, "field 'tv_convert' and method 'OnClick'");
    target.tv_convert = Utils.castView(view, R.id.tv_convert, "field 'tv_convert'", TextView.class);
    tvConvertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'OnClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", TextView.class);
    btnNextView = view;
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
    PrePayPopu target = this.target;
    // A second unbind throws here rather than acting on an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any popup code that reads these view fields sees null.
    target.img_close = null;
    target.tv_to_play_list = null;
    target.img_head = null;
    target.tv_show = null;
    target.ed_money = null;
    target.img_refresh = null;
    target.tv_convert = null;
    target.btn_next = null;

    // Removing the listeners stops the views from holding callbacks that still reach the popup.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    tvToPlayListView.setOnClickListener(null);
    tvToPlayListView = null;
    ((TextView) edMoneyView).removeTextChangedListener(edMoneyTextWatcher);
    edMoneyTextWatcher = null;
    edMoneyView = null;
    imgRefreshView.setOnClickListener(null);
    imgRefreshView = null;
    tvConvertView.setOnClickListener(null);
    tvConvertView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
