/*
 * ButterKnife binding for FindHeaderFragment: the constructor looks up each of the five bound ids
 * in the source view and assigns it, cast to the field's type, to the matching target field; a
 * missing id makes findRequiredViewAsType throw. unbind clears those fields and may be called only
 * once per binding.
 */
package com.melverio.talkshare.find.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class FindHeaderFragment_ViewBinding implements Unbinder {
    private FindHeaderFragment target;

    @UiThread
    public FindHeaderFragment_ViewBinding(FindHeaderFragment target, View source) {
        this.target = target;

        target.findHotSubjectRecycler = Utils.findRequiredViewAsType(source, R.id.findHotSubjectRecycler, "field 'findHotSubjectRecycler'", RecyclerView.class);
        target.findTopListRecycler = Utils.findRequiredViewAsType(source, R.id.findTopListRecycler, "field 'findTopListRecycler'", RecyclerView.class);
        target.findNearByPersonRecycler = Utils.findRequiredViewAsType(source, R.id.findNearByPersonRecycler, "field 'findNearByPersonRecycler'", RecyclerView.class);
        target.noDataTxt = Utils.findRequiredViewAsType(source, R.id.null_data_view_text, "field 'noDataTxt'", TextView.class);
        target.noDataOpen = Utils.findRequiredViewAsType(source, R.id.null_data_view_text2, "field 'noDataOpen'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        FindHeaderFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before its fields, so any later unbind call is caught by
        // the check above.
        this.target = null;

        target.findHotSubjectRecycler = null;
        target.findTopListRecycler = null;
        target.findNearByPersonRecycler = null;
        target.noDataTxt = null;
        target.noDataOpen = null;

    }
}
