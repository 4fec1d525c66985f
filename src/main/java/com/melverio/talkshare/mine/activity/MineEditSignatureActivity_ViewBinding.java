/*
 * Binds MineEditSignatureActivity's title bar, signature field and counter label by id, and
 * forwards the signature field's text changes to the activity's editChange method. The
 * one-argument constructor uses the window's decor view as the root to search. The Utils lookups
 * throw with the quoted description if a view is missing or has the wrong type. unbind clears the
 * fields and detaches the listener.
 */
package com.melverio.talkshare.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

public class MineEditSignatureActivity_ViewBinding implements Unbinder {
  private MineEditSignatureActivity target;

  private View mineEditSignatureView;
  private TextWatcher mineEditSignatureTextWatcher;

  @UiThread
  public MineEditSignatureActivity_ViewBinding(MineEditSignatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineEditSignatureActivity_ViewBinding(final MineEditSignatureActivity target,
      View source) {
    this.target = target;

    View view;
    target.mineEditSignatureTitle = Utils.findRequiredViewAsType(source, R.id.mineEditSignatureTitle, "field 'mineEditSignatureTitle'", TitleLayout.class);
    // This one view both fills the field and receives the listener, so it is kept in
    // mineEditSignatureView for removal in unbind.
    view = Utils.findRequiredView(source, R.id.mineEditSignature, "field 'mineEditSignature' and method 'editChange'");
    target.mineEditSignature = Utils.castView(view, R.id.mineEditSignature, "field 'mineEditSignature'", EditText.class);
    mineEditSignatureView = view;
    // Only onTextChanged forwards to the activity, passing (s, start, before, count) unchanged;
    // the before and after callbacks do nothing.
    mineEditSignatureTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.editChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(mineEditSignatureTextWatcher);
    target.editTag = Utils.findRequiredViewAsType(source, R.id.editTag, "field 'editTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineEditSignatureActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineEditSignatureTitle = null;
    target.mineEditSignature = null;
    target.editTag = null;

    ((TextView) mineEditSignatureView).removeTextChangedListener(mineEditSignatureTextWatcher);
    // The watcher was removed from the field just above, so the field no longer calls editChange
    // once these references are dropped.
    mineEditSignatureTextWatcher = null;
    mineEditSignatureView = null;
  }
}
