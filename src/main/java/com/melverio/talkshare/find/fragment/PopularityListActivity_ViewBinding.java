/*
 * Wires PopularityListActivity to its layout: the constructor looks up the title bar and the
 * LRecyclerView by id under a root view and stores them in the activity's fields, and unbind
 * clears them again. Binding has to happen after the activity's layout is set, because the lookups
 * need those views to exist.
 */
package com.melverio.talkshare.find.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

public class PopularityListActivity_ViewBinding implements Unbinder {
    private PopularityListActivity target;

    @UiThread
    public PopularityListActivity_ViewBinding(PopularityListActivity target) {
        // Uses the window's decor view as the search root, so lookups cover the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PopularityListActivity_ViewBinding(PopularityListActivity target, View source) {
        this.target = target;

        target.popularityTitle = Utils.findRequiredViewAsType(source, R.id.popularityTitle, "field 'popularityTitle'", TitleLayout.class);
        target.popularityRecyclerView = Utils.findRequiredViewAsType(source, R.id.popularityRecyclerView, "field 'popularityRecyclerView'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PopularityListActivity target = this.target;
        // Because target is nulled just below, a second unbind call ends up here instead of
        // repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.popularityTitle = null;
        target.popularityRecyclerView = null;
    }
}
