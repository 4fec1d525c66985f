package com.melverio.talkshare.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Map;

/**
 * The ranking pages: the fragment of each tab position.
 */
public class NewsListPagerAdapter extends FragmentPagerAdapter {
    private Map<Integer, Fragment> fragments;

    public NewsListPagerAdapter(FragmentManager fm, Map<Integer, Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
