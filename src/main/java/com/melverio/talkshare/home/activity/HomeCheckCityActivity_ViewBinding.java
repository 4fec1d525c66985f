/*
 * Connects HomeCheckCityActivity to its layout and event handlers. The constructor looks up each
 * view by id under a root view and assigns the activity's fields. It routes clicks on the back,
 * domestic and overseas views to onViewClicked, and text changes in the search box to
 * searchEditChanged. It keeps its own references to the listened views and to the TextWatcher so
 * unbind can detach them after clearing the fields. unbind may run only once.
 */
package com.melverio.talkshare.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverio.talkshare.R;
import com.melverio.talkshare.pinyin.util.SideBar;

public class HomeCheckCityActivity_ViewBinding implements Unbinder {
    private HomeCheckCityActivity target;

    /**
     * These views are kept only so unbind can remove the listeners attached here.
     */
    private View view2131755513;
    private View view2131755514;
    private View view2131755515;
    private View view2131755516;
    private TextWatcher view2131755516TextWatcher;

    @UiThread
    public HomeCheckCityActivity_ViewBinding(HomeCheckCityActivity target) {
        // Using the decor view as root lets the lookups reach every view in the activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeCheckCityActivity_ViewBinding(final HomeCheckCityActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing from the layout, findRequiredView fails with an exception that
        // names the field and method given in this description.
        view = Utils.findRequiredView(source, R.id.homeCheckCityBack, "field 'homeCheckCityBack' and method 'onViewClicked'");
        target.homeCheckCityBack = Utils.castView(view, R.id.homeCheckCityBack, "field 'homeCheckCityBack'", ImageView.class);
        view2131755513 = view;
        // Clicks reach onViewClicked through DebouncingOnClickListener, whose doClick passes along
        // the clicked view so the switch there can tell the three views apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.homeCheckCityDomestic, "field 'homeCheckCityDomestic' and method 'onViewClicked'");
        target.homeCheckCityDomestic = Utils.castView(view, R.id.homeCheckCityDomestic, "field 'homeCheckCityDomestic'", TextView.class);
        view2131755514 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.homeCheckCityOverseas, "field 'homeCheckCityOverseas' and method 'onViewClicked'");
        target.homeCheckCityOverseas = Utils.castView(view, R.id.homeCheckCityOverseas, "field 'homeCheckCityOverseas'", TextView.class);
        view2131755515 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.homeCheckCityViewPager = Utils.findRequiredViewAsType(source, R.id.homeCheckCityViewPager, "field 'homeCheckCityViewPager'", ViewPager.class);
        target.homeCheckCitySideBar = Utils.findRequiredViewAsType(source, R.id.homeCheckCitySideBar, "field 'homeCheckCitySideBar'", SideBar.class);
        // The search box has no field in the activity and only its text watcher is bound, so it is
        // looked up as a plain View and cast to TextView when the watcher is added.
        view = Utils.findRequiredView(source, R.id.homeCheckCitySearchEdit, "method 'searchEditChanged'");
        view2131755516 = view;
        // Only onTextChanged forwards to the activity; the before and after callbacks do nothing.
        view2131755516TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.searchEditChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131755516TextWatcher);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeCheckCityActivity target = this.target;
        // Nulling target just below makes a second unbind call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeCheckCityBack = null;
        target.homeCheckCityDomestic = null;
        target.homeCheckCityOverseas = null;
        target.homeCheckCityViewPager = null;
        target.homeCheckCitySideBar = null;

        // Listeners are removed after the fields are cleared, using the references this binding
        // kept, so the views no longer call into the activity.
        view2131755513.setOnClickListener(null);
        view2131755513 = null;
        view2131755514.setOnClickListener(null);
        view2131755514 = null;
        view2131755515.setOnClickListener(null);
        view2131755515 = null;
        ((TextView) view2131755516).removeTextChangedListener(view2131755516TextWatcher);
        view2131755516TextWatcher = null;
        view2131755516 = null;
    }
}
