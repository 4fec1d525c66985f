/*
 * Fragment that gives BaseFragment the shared recycler layout, into which the recyclerView field
 * is bound by its BindView id. Its initView, obtainData and initEvent hooks have empty bodies.
 */
package com.melverio.talkshare.articel.fragment.list;

import butterknife.BindView;

import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.adapter.LookDetialAdapter;
import com.melverio.talkshare.home.been.HomeListBeen;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.recylerview.LRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * 点赞列表
 */

public class PariseListFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    private LookDetialAdapter lookDetialAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private ArrayList<HomeListBeen> homeListBeens;
    private int type = 0;

    @Override
    public int getContentViewId() {
        // The returned layout must contain a view with id recyclerView, because the BindView field
        // above is looked up in it.
        return R.layout.layout_recycle_commont;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initEvent() {

    }
}
