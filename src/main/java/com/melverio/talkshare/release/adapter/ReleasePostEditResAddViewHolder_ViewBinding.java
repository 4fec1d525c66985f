/*
 * Connects an add-tile holder to its views. The constructor looks up the image and the hint by id,
 * stores them in the holder's fields and routes image clicks to the holder's onClick. A later
 * unbind undoes all of this, and it can run only once.
 */
package com.melverio.talkshare.release.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class ReleasePostEditResAddViewHolder_ViewBinding implements Unbinder {
  private ReleasePostEditResAddViewHolder target;

  private View releaseEditPostCheckedResAddImgView;

  /**
   * Both lookups are required: a missing view, or one of the wrong class, throws with the quoted
   * field description in its message.
   */
  @UiThread
  public ReleasePostEditResAddViewHolder_ViewBinding(final ReleasePostEditResAddViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.releaseEditPostCheckedResAddImg, "field 'releaseEditPostCheckedResAddImg' and method 'onClick'");
    target.releaseEditPostCheckedResAddImg = Utils.castView(view, R.id.releaseEditPostCheckedResAddImg, "field 'releaseEditPostCheckedResAddImg'", SimpleDraweeView.class);
    // The view is kept so that unbind can detach the click listener later.
    releaseEditPostCheckedResAddImgView = view;
    // The debouncing listener drops repeat clicks that arrive before an earlier click has finished
    // dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.releaseEditPostCheckedResAddHint = Utils.findRequiredViewAsType(source, R.id.releaseEditPostCheckedResAddHint, "field 'releaseEditPostCheckedResAddHint'", TextView.class);
  }

  /**
   * A second call throws because target is cleared first, and the views and listener are nulled so
   * the holder no longer references them.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReleasePostEditResAddViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.releaseEditPostCheckedResAddImg = null;
    target.releaseEditPostCheckedResAddHint = null;

    releaseEditPostCheckedResAddImgView.setOnClickListener(null);
    releaseEditPostCheckedResAddImgView = null;
  }
}
