/*
 * Binds ArticelDetialActivity's title bar, author header, scroll view, praise list, comment
 * container, and article text and banner views to their ids under a root view. Taps on the
 * attention button and on the praise-list link are sent to the activity's OnClick. Only those two
 * views get listeners, and they are also kept in fields here so unbind can remove the listeners
 * after nulling the activity's fields. Every lookup is required, so the layout must contain each
 * id. Unbind may be called once; a second call throws.
 */
package com.melverio.talkshare.articel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.view.MyScrollView;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

public class ArticelDetialActivity_ViewBinding implements Unbinder {
  private ArticelDetialActivity target;

  private View btnAttentionView;

  private View toPraiselistView;

  @UiThread
  public ArticelDetialActivity_ViewBinding(ArticelDetialActivity target) {
    // The root is the window's decor view, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticelDetialActivity_ViewBinding(final ArticelDetialActivity target, View source) {
    this.target = target;

    View view;
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", TitleLayout.class);
    // Looked up untyped so that one object fills the TextView field, after castView checks its
    // type, and is also kept in btnAttentionView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_attention, "field 'btn_attention' and method 'OnClick'");
    target.btn_attention = Utils.castView(view, R.id.btn_attention, "field 'btn_attention'", TextView.class);
    btnAttentionView = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables clicks
    // after the previous one, so a quick double tap triggers OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
    target.rv_praiselist = Utils.findRequiredViewAsType(source, R.id.rv_praiselist, "field 'rv_praiselist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_praiselist, "field 'tv_to_praiselist' and method 'OnClick'");
    target.tv_to_praiselist = Utils.castView(view, R.id.tv_to_praiselist, "field 'tv_to_praiselist'", TextView.class);
    toPraiselistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.myScrollView, "field 'myScrollView'", MyScrollView.class);
    target.fl_comment_container = Utils.findRequiredViewAsType(source, R.id.fl_comment_container, "field 'fl_comment_container'", FrameLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time_type = Utils.findRequiredViewAsType(source, R.id.tv_time_type, "field 'tv_time_type'", TextView.class);
    target.tv_video_content = Utils.findRequiredViewAsType(source, R.id.tv_video_content, "field 'tv_video_content'", TextView.class);
    target.img_banner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'img_banner'", SimpleDraweeView.class);
    target.rl_parise = Utils.findRequiredViewAsType(source, R.id.rl_parise, "field 'rl_parise'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticelDetialActivity target = this.target;
    // A null target means unbind already ran. The target is cleared straight after this check, so
    // any repeat call always stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_title = null;
    target.btn_attention = null;
    target.img_head = null;
    target.rv_praiselist = null;
    target.tv_to_praiselist = null;
    target.myScrollView = null;
    target.fl_comment_container = null;
    target.tv_name = null;
    target.tv_time_type = null;
    target.tv_video_content = null;
    target.img_banner = null;
    target.rl_parise = null;

    // Both listeners capture the activity, so they are detached here using the stored views,
    // because the activity's own fields were just nulled.
    btnAttentionView.setOnClickListener(null);
    btnAttentionView = null;
    toPraiselistView.setOnClickListener(null);
    toPraiselistView = null;
  }
}
