/*
 * Connects ReleaseActivity's view fields to the views in a layout and routes their events to the
 * activity's handler methods, then undoes all of it in unbind. The constructor looks up each
 * required view by id, casts it to the field's type and assigns it on the target. Four of these
 * views get debounced click listeners that call onViewClicked. The post editor also gets a
 * TextWatcher that passes its three callbacks on to the activity. The views that carry listeners,
 * and the watcher, are kept in fields so unbind can detach them; unbind may run only once and
 * clears the target's fields before removing the listeners.
 */
package com.melverio.talkshare.release.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.session.emoji.EmoticonPickerView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

public class ReleaseActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null in unbind, which is how a second unbind is detected.
   */
  private ReleaseActivity target;

  /**
   * Views that had listeners attached, kept so unbind can detach them without looking them up
   * again.
   */
  private View releasePostEditView;
  /**
   * The same watcher instance must be kept, because removeTextChangedListener only removes the
   * exact object that was added.
   */
  private TextWatcher releasePostEditTextWatcher;
  private View releaseEditPostAddRedBagView;
  private View releaseEditPostAddLocationView;
  private View releaseEditEmoticonView;

  @UiThread
  public ReleaseActivity_ViewBinding(ReleaseActivity target) {
    // Uses the window's decor view as the search root, so every bound id must appear somewhere in
    // the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseActivity_ViewBinding(final ReleaseActivity target, View source) {
    this.target = target;

    target.releaseEditPostTitle = Utils.findRequiredViewAsType(source, R.id.releaseEditPostTitle, "field 'releaseEditPostTitle'", TitleLayout.class);
    // A single lookup serves the field and four handlers; the description string only appears in
    // the error raised if the id is missing.
    View view = Utils.findRequiredView(source, R.id.releasePostEdit, "field 'releasePostEdit', method 'onViewClicked', method 'onMoneyTextChanged', method 'onTextAfterChange', and method 'onTextBeforChange'");
    target.releasePostEdit = Utils.castView(view, R.id.releasePostEdit, "field 'releasePostEdit'", EditText.class);
    releasePostEditView = view;
    // Debounced, so a quick repeat tap is dropped instead of calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Callbacks map to differently named handlers: onTextChanged goes to onMoneyTextChanged,
    // beforeTextChanged to onTextBeforChange and afterTextChanged to onTextAfterChange.
    releasePostEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onMoneyTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextBeforChange(p0, p1, p2, p3);
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextAfterChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(releasePostEditTextWatcher);
    target.releasePostEditLength = Utils.findRequiredViewAsType(source, R.id.releasePostEditLength, "field 'releasePostEditLength'", TextView.class);
    target.releasePostRes = Utils.findRequiredViewAsType(source, R.id.releasePostRes, "field 'releasePostRes'", RecyclerView.class);
    // The local view variable is reused for each view that needs both a field and a listener.
    view = Utils.findRequiredView(source, R.id.releaseEditPostAddRedBag, "field 'releaseEditPostAddRedBag' and method 'onViewClicked'");
    target.releaseEditPostAddRedBag = Utils.castView(view, R.id.releaseEditPostAddRedBag, "field 'releaseEditPostAddRedBag'", RelativeLayout.class);
    releaseEditPostAddRedBagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.releaseEditPostAddRedBagImg = Utils.findRequiredViewAsType(source, R.id.releaseEditPostAddRedBagImg, "field 'releaseEditPostAddRedBagImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.releaseEditPostAddLocation, "field 'releaseEditPostAddLocation' and method 'onViewClicked'");
    target.releaseEditPostAddLocation = Utils.castView(view, R.id.releaseEditPostAddLocation, "field 'releaseEditPostAddLocation'", RelativeLayout.class);
    releaseEditPostAddLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.releaseEditPostAddLocationImg = Utils.findRequiredViewAsType(source, R.id.releaseEditPostAddLocationImg, "field 'releaseEditPostAddLocationImg'", ImageView.class);
    target.releaseEditPostAddLocationTxt = Utils.findRequiredViewAsType(source, R.id.releaseEditPostAddLocationTxt, "field 'releaseEditPostAddLocationTxt'", TextView.class);
    target.emoticonPickerView = Utils.findRequiredViewAsType(source, R.id.emoticon_picker_view, "field 'emoticonPickerView'", EmoticonPickerView.class);
    view = Utils.findRequiredView(source, R.id.releaseEditEmoticon, "field 'releaseEditEmoticon' and method 'onViewClicked'");
    target.releaseEditEmoticon = Utils.castView(view, R.id.releaseEditEmoticon, "field 'releaseEditEmoticon'", ImageView.class);
    releaseEditEmoticonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last plain field binding; it has no listener, so unbind only clears the field.
    target.releaseBottomKeyBord = Utils.findRequiredViewAsType(source, R.id.releaseBottomKeyBord, "field 'releaseBottomKeyBord'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseActivity target = this.target;
    // A second call fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are touched, so a later call cannot repeat the teardown.
    this.target = null;

    target.releaseEditPostTitle = null;
    target.releasePostEdit = null;
    target.releasePostEditLength = null;
    target.releasePostRes = null;
    target.releaseEditPostAddRedBag = null;
    target.releaseEditPostAddRedBagImg = null;
    target.releaseEditPostAddLocation = null;
    target.releaseEditPostAddLocationImg = null;
    target.releaseEditPostAddLocationTxt = null;
    target.emoticonPickerView = null;
    target.releaseEditEmoticon = null;
    target.releaseBottomKeyBord = null;

    // The click listener is removed and the watcher detached before the stored references are
    // dropped.
    releasePostEditView.setOnClickListener(null);
    ((TextView) releasePostEditView).removeTextChangedListener(releasePostEditTextWatcher);
    releasePostEditTextWatcher = null;
    releasePostEditView = null;
    releaseEditPostAddRedBagView.setOnClickListener(null);
    releaseEditPostAddRedBagView = null;
    releaseEditPostAddLocationView.setOnClickListener(null);
    releaseEditPostAddLocationView = null;
    releaseEditEmoticonView.setOnClickListener(null);
    releaseEditEmoticonView = null;
  }
}
