/*
 * Shows the group part of an "all" search result as a horizontal list. The arguments bundle
 * carries a serialized SearchAllResult under "searchAllResult". obtainData posts message 1 through
 * a HandlerHolder, and handlerMessage then reads that result, sets up a horizontal layout manager
 * and hands the result's user-group info to a SearchResultAllGroupAdapter. initView and initEvent
 * are empty, so the list is set up only in the handler pass.
 */
package com.melverio.talkshare.search.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.R;
import com.melverio.talkshare.search.adapter.SearchResultAllGroupAdapter;
import com.melverio.talkshare.search.been.SearchAllResult;
import com.melverio.talkshare.util.HandlerUtils;

public class SearchResultAllGroup extends BaseFragment implements HandlerUtils.OnReceiveMessageListener {
    private HandlerUtils.HandlerHolder handlerUtils;
    private SearchResultAllGroupAdapter searchResultAllGroupAdapter;

    @BindView(R.id.searchResultAllGroupRecyclerView)
    RecyclerView searchResultAllGroupRecyclerView;

    @Override
    public int getContentViewId() {
        return R.layout.search_result_all_group;
    }

    /**
     * A null bundle leaves the fragment without arguments, and handlerMessage reads
     * "searchAllResult" from those arguments.
     */
    public static SearchResultAllGroup newInstance(Bundle bundle) {
        SearchResultAllGroup searchResultAllGroup = new SearchResultAllGroup();
        if (bundle != null) {
            searchResultAllGroup.setArguments(bundle);
        }
        return searchResultAllGroup;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void obtainData() {
        // The list is not built here; posting message 1 defers it to handlerMessage.
        handlerUtils = new HandlerUtils.HandlerHolder(this);
        handlerUtils.sendEmptyMessage(1);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void handlerMessage(Message msg) {
        // The message's what value is not checked, so any message posted to the holder rebuilds
        // the list from the arguments.
        SearchAllResult searchAllResult = (SearchAllResult) getArguments().getSerializable("searchAllResult");
        // HORIZONTAL with reverseLayout false lays the groups out left to right.
        LinearLayoutManager linerLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        linerLayoutManager.setAutoMeasureEnabled(true);
        searchResultAllGroupRecyclerView.setHasFixedSize(true);
        searchResultAllGroupRecyclerView.setLayoutManager(linerLayoutManager);
        searchResultAllGroupAdapter = new SearchResultAllGroupAdapter(getContext(), searchAllResult.getUserGroupInfo());
        searchResultAllGroupRecyclerView.setAdapter(searchResultAllGroupAdapter);
        searchResultAllGroupAdapter.notifyDataSetChanged();
    }
}
