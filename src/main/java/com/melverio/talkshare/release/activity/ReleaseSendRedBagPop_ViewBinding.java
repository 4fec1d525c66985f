/*
 * Connects ReleaseSendRedBagPop to its inflated layout. It finds each view by id, stores it in the
 * popup's fields, and routes text changes and clicks to the popup's handlers. An instance is
 * created when ButterKnife.bind runs in showPopu. It keeps its own references to the listened
 * views and watchers so that unbind can detach them, and unbind may run only once.
 */
package com.melverio.talkshare.release.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

public class ReleaseSendRedBagPop_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the binding as already released.
   */
  private ReleaseSendRedBagPop target;

  private View releaseRedBagMoneyView;
  private TextWatcher releaseRedBagMoneyTextWatcher;
  private View releaseRedBagCountView;
  private TextWatcher releaseRedBagCountTextWatcher;
  private View releaseRedBagAvailableBalanceCheckImgView;
  private View releaseRedBagWeChatCheckImgView;
  private View releaseRedBagALiPayCheckImgView;
  private View releaseRedBagSendView;

  @UiThread
  public ReleaseSendRedBagPop_ViewBinding(final ReleaseSendRedBagPop target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, fails at bind time with the quoted field
    // description in the message.
    target.releaseEditPostTitle = Utils.findRequiredViewAsType(source, R.id.releaseEditPostTitle, "field 'releaseEditPostTitle'", TitleLayout.class);
    view = Utils.findRequiredView(source, R.id.releaseRedBagMoney, "field 'releaseRedBagMoney' and method 'onMoneyTextChanged'");
    target.releaseRedBagMoney = Utils.castView(view, R.id.releaseRedBagMoney, "field 'releaseRedBagMoney'", EditText.class);
    releaseRedBagMoneyView = view;
    // Only onTextChanged forwards to the popup; beforeTextChanged and afterTextChanged are left
    // empty. Edits the popup makes inside onMoneyTextChanged therefore pass back through this same
    // watcher.
    releaseRedBagMoneyTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onMoneyTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(releaseRedBagMoneyTextWatcher);
    view = Utils.findRequiredView(source, R.id.releaseRedBagCount, "field 'releaseRedBagCount' and method 'onCountTextChanged'");
    target.releaseRedBagCount = Utils.castView(view, R.id.releaseRedBagCount, "field 'releaseRedBagCount'", EditText.class);
    releaseRedBagCountView = view;
    // Forwards only onTextChanged, so onCountTextChanged sees the text right after each change,
    // including its own deletions.
    releaseRedBagCountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCountTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(releaseRedBagCountTextWatcher);
    target.releaseRedBagAvailableBalance = Utils.findRequiredViewAsType(source, R.id.releaseRedBagAvailableBalance, "field 'releaseRedBagAvailableBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.releaseRedBagAvailableBalanceCheckImg, "field 'releaseRedBagAvailableBalanceCheckImg' and method 'onViewClicked'");
    target.releaseRedBagAvailableBalanceCheckImg = Utils.castView(view, R.id.releaseRedBagAvailableBalanceCheckImg, "field 'releaseRedBagAvailableBalanceCheckImg'", ImageView.class);
    releaseRedBagAvailableBalanceCheckImgView = view;
    // The debouncing listener collapses rapid repeated taps into one, so a double tap does not
    // toggle the selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.releaseRedBagWeChatCheckImg, "field 'releaseRedBagWeChatCheckImg' and method 'onViewClicked'");
    target.releaseRedBagWeChatCheckImg = Utils.castView(view, R.id.releaseRedBagWeChatCheckImg, "field 'releaseRedBagWeChatCheckImg'", ImageView.class);
    releaseRedBagWeChatCheckImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.releaseRedBagALiPayCheckImg, "field 'releaseRedBagALiPayCheckImg' and method 'onViewClicked'");
    target.releaseRedBagALiPayCheckImg = Utils.castView(view, R.id.releaseRedBagALiPayCheckImg, "field 'releaseRedBagALiPayCheckImg'", ImageView.class);
    releaseRedBagALiPayCheckImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.releaseRedBagSend, "field 'releaseRedBagSend' and method 'onViewClicked'");
    target.releaseRedBagSend = Utils.castView(view, R.id.releaseRedBagSend, "field 'releaseRedBagSend'", Button.class);
    releaseRedBagSendView = view;
    // Together with disabling the button in isSetPayPassWord, this limits repeated sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws if called twice. Otherwise it clears the popup's fields, then removes the watchers and
   * click listeners so the views no longer call into the popup.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be nulled first while the popup's fields are still cleared
    // through it.
    ReleaseSendRedBagPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the popup's fields before removing listeners is safe only because removal uses this
    // class's saved view references, not the popup's fields.
    target.releaseEditPostTitle = null;
    target.releaseRedBagMoney = null;
    target.releaseRedBagCount = null;
    target.releaseRedBagAvailableBalance = null;
    target.releaseRedBagAvailableBalanceCheckImg = null;
    target.releaseRedBagWeChatCheckImg = null;
    target.releaseRedBagALiPayCheckImg = null;
    target.releaseRedBagSend = null;

    ((TextView) releaseRedBagMoneyView).removeTextChangedListener(releaseRedBagMoneyTextWatcher);
    releaseRedBagMoneyTextWatcher = null;
    releaseRedBagMoneyView = null;
    ((TextView) releaseRedBagCountView).removeTextChangedListener(releaseRedBagCountTextWatcher);
    releaseRedBagCountTextWatcher = null;
    releaseRedBagCountView = null;
    releaseRedBagAvailableBalanceCheckImgView.setOnClickListener(null);
    releaseRedBagAvailableBalanceCheckImgView = null;
    releaseRedBagWeChatCheckImgView.setOnClickListener(null);
    releaseRedBagWeChatCheckImgView = null;
    releaseRedBagALiPayCheckImgView.setOnClickListener(null);
    releaseRedBagALiPayCheckImgView = null;
    releaseRedBagSendView.setOnClickListener(null);
    releaseRedBagSendView = null;
  }
}
