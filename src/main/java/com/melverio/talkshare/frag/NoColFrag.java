/*
 * Shows a fixed placeholder layout for when there are no collected items, inflating
 * fragment_no_col unattached for the container to add; it keeps no state and handles no input.
 */
package com.melverio.talkshare.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melverio.talkshare.R;

/**
 * 暂无收藏界面
 *
 */

public class NoColFrag extends Fragment {


    public NoColFrag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_no_col, container, false);
    }

}
