/*
 * Binds the title bar, list view and reply bar of CommentDetailActivity from a root view, and
 * unbind sets those fields back to null.
 */
package com.melverio.talkshare.articel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

public class CommentDetailActivity_ViewBinding implements Unbinder {
    private CommentDetailActivity target;

    @UiThread
    public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
        // The window's decor view is the search root for the activity's own views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws with the field name if the id is missing or the view has another
        // type.
        target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", TitleLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", LRecyclerView.class);
        target.rl_replay = Utils.findRequiredViewAsType(source, R.id.rl_replay, "field 'rl_replay'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommentDetailActivity target = this.target;
        // A second unbind throws, because the first clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_title = null;
        target.recyclerView = null;
        target.rl_replay = null;
    }
}
