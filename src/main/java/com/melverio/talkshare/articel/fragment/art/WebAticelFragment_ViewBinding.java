/*
 * Connects WebAticelFragment's rl_web_contain field to the view with that id in the inflated
 * layout, and unbind clears it again. A second unbind throws IllegalStateException.
 */
package com.melverio.talkshare.articel.fragment.art;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;

public class WebAticelFragment_ViewBinding implements Unbinder {
    private WebAticelFragment target;

    @UiThread
    public WebAticelFragment_ViewBinding(WebAticelFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the layout lacks this id or if the view found is not a
        // RelativeLayout.
        target.rl_web_contain = Utils.findRequiredViewAsType(source, R.id.rl_web_contain, "field 'rl_web_contain'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebAticelFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_web_contain = null;
    }
}
