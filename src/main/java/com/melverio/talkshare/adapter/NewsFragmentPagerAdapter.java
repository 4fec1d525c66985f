/*
 * Pages one fragment per user channel, taken from a map keyed by channel id and ordered as in
 * userChannelList.
 */
package com.melverio.talkshare.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.melverio.talkshare.model.HomeType;

import java.util.ArrayList;
import java.util.Map;

public class NewsFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private Map<String, Fragment> fragments;
    private FragmentManager fm;
    ArrayList<HomeType> userChannelList;

    public NewsFragmentPagerAdapter(FragmentManager fm, Map<String, Fragment> fragments, ArrayList<HomeType> userChannelList) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;
        this.userChannelList = userChannelList;
    }

    @Override
    public Fragment getItem(int position) {
        // Position maps to a channel id and then to a fragment. So userChannelList needs at least
        // getCount() entries, and each id must be a key in fragments, or null comes back.
        return fragments.get(userChannelList.get(position).getId());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Fragments are kept alive, nothing is destroyed here
    }
}
