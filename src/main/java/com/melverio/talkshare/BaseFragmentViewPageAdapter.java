package com.melverio.talkshare;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Description: 每页一个 BaseFragment 的 ViewPager 适配器。换一个新适配器时换上它自己的 Fragment（SearchResultBase 每次搜索都新建一组）
 */
public class BaseFragmentViewPageAdapter extends FragmentStatePagerAdapter {

    private final List<? extends Fragment> fragments;

    public BaseFragmentViewPageAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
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
