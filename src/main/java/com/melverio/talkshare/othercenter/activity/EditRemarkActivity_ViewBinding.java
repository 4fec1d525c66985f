/*
 * Binds EditRemarkActivity's title, edit field and counter views with ButterKnife and forwards
 * each text change in the edit field to editChange. unbind reverses both steps.
 */
package com.melverio.talkshare.othercenter.activity;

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

public class EditRemarkActivity_ViewBinding implements Unbinder {
  private EditRemarkActivity target;

  /**
   * Kept so that unbind can detach this same watcher instance from the edit field.
   */
  private View view2131755794;
  private TextWatcher view2131755794TextWatcher;

  @UiThread
  public EditRemarkActivity_ViewBinding(EditRemarkActivity target) {
    // Without an explicit root view, views are looked up under the activity window's decor view,
    // so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditRemarkActivity_ViewBinding(final EditRemarkActivity target, View source) {
    this.target = target;

    View view;
    target.mineEditSignatureTitle = Utils.findRequiredViewAsType(source, R.id.mineEditSignatureTitle, "field 'mineEditSignatureTitle'", TitleLayout.class);
    // findRequiredView fails with the given description if the layout lacks the view, instead of
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.mineEditSignature, "field 'mineEditSignature' and method 'editChange'");
    target.mineEditSignature = Utils.castView(view, R.id.mineEditSignature, "field 'mineEditSignature'", EditText.class);
    view2131755794 = view;
    view2131755794TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged is forwarded, and the before and after callbacks are empty, which
        // matches editChange's TEXT_CHANGED callback.
        target.editChange(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131755794TextWatcher);
    target.editTag = Utils.findRequiredViewAsType(source, R.id.editTag, "field 'editTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditRemarkActivity target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineEditSignatureTitle = null;
    target.mineEditSignature = null;
    target.editTag = null;

    ((TextView) view2131755794).removeTextChangedListener(view2131755794TextWatcher);
    view2131755794TextWatcher = null;
    view2131755794 = null;
  }
}
