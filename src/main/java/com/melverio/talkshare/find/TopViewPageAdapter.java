/*
 * Pages through NowActivityBeen items with one NowActivityFragment per position. Each fragment is
 * built once, given its item as the "NowActivityBeen" argument, and cached in mapPage, so later
 * getItem calls return the same instance. destroyItem is overridden as empty, so the parent class
 * never removes or saves off-screen fragments. Each fragment's image view is forwarded to the
 * adapter's own InitViewListener.
 */
package com.melverio.talkshare.find;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TopViewPageAdapter extends FragmentStatePagerAdapter {

    /**
     * Keyed by position; entries are never removed, and callers reach them through getMapPage.
     */
    Map<Integer, NowActivityFragment> mapPage;

    private ArrayList<NowActivityBeen> list;
    private InitViewListener initViewListener;

    /**
     * The raw list must hold NowActivityBeen items; getItem and getCount read it live.
     */
    public TopViewPageAdapter(FragmentManager fm, ArrayList list) {
        super(fm);
        this.list = list;
        mapPage = new HashMap<>();
    }

    @Override
    public NowActivityFragment getItem(int position) {
        if (mapPage.get(position) == null) {
            NowActivityFragment nowActivityFragment = new NowActivityFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("NowActivityBeen", list.get(position));
            nowActivityFragment.setArguments(bundle);
            mapPage.put(position, nowActivityFragment);
        }

        // Re-registered on every call. It reads the adapter's listener field only when it fires,
        // so a listener set later still receives views.
        mapPage.get(position).setInitViewListener(new NowActivityFragment.InitViewListener() {
            @Override
            public void initViewListener(View view) {
                if (initViewListener != null) {
                    initViewListener.initViewListener(view);
                }
            }
        });
        return mapPage.get(position);
    }

    public Map<Integer, NowActivityFragment> getMapPage() {
        return mapPage;
    }

    /**
     * Left empty, so FragmentStatePagerAdapter's removal of the fragment and saving of its state
     * do not run.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public void setInitViewListener(InitViewListener initViewListener) {
        this.initViewListener = initViewListener;
    }

    public interface InitViewListener {
        void initViewListener(View view);
    }
}
