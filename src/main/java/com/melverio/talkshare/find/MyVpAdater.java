/*
 * Feeds the center pager an endless run of fragments built from a list of Bundles. The count is
 * Integer.MAX_VALUE and each position wraps onto the list with a modulo, so the pages repeat in a
 * loop.
 */
package com.melverio.talkshare.find;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.melverio.talkshare.frag.BaseUtilFrag;

import java.util.ArrayList;

public class MyVpAdater extends FragmentStatePagerAdapter {
    private FragmentTransaction transaction;
    private ArrayList<Bundle> fragments;

    public MyVpAdater(FragmentManager fm, ArrayList<Bundle> fragments) {
        super(fm);
        transaction = fm.beginTransaction();
        this.fragments = fragments;
    }

    /**
     * Only swaps the reference; the caller then has to call notifyDataSetChanged.
     */
    public void upData(ArrayList<Bundle> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // With three bundles, position 109 maps to 109 % 3 = 1.
        Bundle bundle = fragments.get(position % fragments.size());
        boolean isPost = bundle.getBoolean("isPost");
        BaseUtilFrag frag;
        // A true isPost makes a TopPostFragment and anything else a TopUserFragment; either way
        // the bundle becomes its arguments.
        if (isPost) {
            TopPostFragment fragment = new TopPostFragment();
            frag = fragment;
            fragment.setArguments(bundle);
        } else {
            TopUserFragment fansFragment = new TopUserFragment();
            fansFragment.setArguments(bundle);
            frag = fansFragment;
        }
        return frag;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }
}
