/*
 * Shows the group results of a search as a paged list and lets the user open a group or ask to
 * join it. obtainData reads the search text from the arguments and posts message 1, which
 * handlerMessage turns into a /search request. onResponse appends each returned page to
 * searchGroupResults and posts message 2, so the adapter is handed the list and redrawn. Request
 * ids tell the shared callbacks apart, and 9057 marks the search.
 */
package com.melverio.talkshare.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.message.activity.GroupHomeActivity;
import com.melverio.talkshare.message.nim.GroupOpration;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.search.adapter.SearchResultGroupAndUserAdapter;
import com.melverio.talkshare.search.been.SearchGroupResult;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.recylerview.LRecyclerViewAdapter;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;
import com.melverio.talkshare.view.recylerview.interfaces.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SearchResultGroup extends BaseFragment implements HandlerUtils.OnReceiveMessageListener, SearchResultGroupAndUserAdapter.JoinGroupListener, OnLoadMoreListener, XTOkHttpUtils.ResponseCallback, OnItemClickListener {
    @BindView(R.id.searchResultUserAndGroupRecycler)
    LRecyclerView searchResultUserAndGroupRecycler;
    /**
     * Next page to request, so the first request asks for page 1. After each non-empty result it
     * becomes the server's current page plus one.
     */
    private int page = 1;//当前页数
    private String searchContent;//搜索内容
    private HandlerUtils.HandlerHolder handlerHolder;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private SearchResultGroupAndUserAdapter searchResultGroupAndUserAdapter;
    /**
     * Stays null until the first non-empty page arrives, and later pages are appended to this same
     * list. Click handlers index into it by adapter position.
     */
    private List<SearchGroupResult> searchGroupResults;


    @Override
    public int getContentViewId() {
        return R.layout.search_result_user_and_group_base;
    }

    /**
     * A null bundle leaves the fragment without arguments, but obtainData reads searchContent from
     * them, so callers need to pass one.
     */
    public static SearchResultGroup newInstance(Bundle bundle) {
        SearchResultGroup fragment = new SearchResultGroup();
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // The shared layout's empty-state text is set per fragment, here to the no-matching-groups
        // message.
        TextView textView = (TextView)getmContentView().findViewById(R.id.null_data_view_text);
        textView.setText("没有找到相关群组");
        LinearLayoutManager linerLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linerLayoutManager.setAutoMeasureEnabled(true);
        searchResultUserAndGroupRecycler.setHasFixedSize(true);
        searchResultUserAndGroupRecycler.setLayoutManager(linerLayoutManager);
    }

    @Override
    protected void obtainData() {
        searchContent = getArguments().getString("searchContent");
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        // The adapter chain is built only once, so calling obtainData again on the same instance
        // reuses it and only issues a new search. The list is still null at this point and is
        // handed over later in message 2.
        if (mLRecyclerViewAdapter == null) {
            searchResultGroupAndUserAdapter = new SearchResultGroupAndUserAdapter(getContext()).setGroupArrayList(searchGroupResults);
            searchResultGroupAndUserAdapter.setJoinGroupListener(this);
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(searchResultGroupAndUserAdapter);
            searchResultUserAndGroupRecycler.setAdapter(mLRecyclerViewAdapter);
            mLRecyclerViewAdapter.setOnItemClickListener(this);
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }
        handlerHolder.sendEmptyMessage(1);
    }

    @Override
    protected void initEvent() {
        searchResultUserAndGroupRecycler.setPullRefreshEnabled(false);//禁用下刷新
        searchResultUserAndGroupRecycler.setOnLoadMoreListener(this);
    }

    private void getAllSearchResultGroup() {
        HashMap hashMap = new HashMap();
        // Group search sends type 3 and the user fragment sends type 2 to the same /search
        // endpoint. The id 9057 comes back in onResponse or onError to route the answer.
        hashMap.put("type", "3");
        hashMap.put("words", searchContent);
        hashMap.put("page", page + "");
        XTOkHttpUtils.XTOKHttpUtils(hashMap, 9057, 1, "/search", this);
    }

    private void applyJoinGroup(String groupId, String groupOwerId, String groupName) {
        HashMap hashMaps = new HashMap();
        hashMaps.put("groupId", groupId);
        hashMaps.put("groupOwerId", groupOwerId);
        hashMaps.put("groupName", groupName);
        hashMaps.put("actions", "intoGroup");
        XTOkHttpUtils.XTOKHttpUtils(hashMaps, 1049, 2, "/groupNotice", this);
    }

    /**
     * Message 1 starts a search for the current page. Message 2 hands the accumulated list to the
     * adapter, attaches the empty view and redraws.
     */
    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                getAllSearchResultGroup();
                break;
            case 2:
                searchResultGroupAndUserAdapter.setGroupArrayList(searchGroupResults);
                searchResultUserAndGroupRecycler.setEmptyView(getmContentView().findViewById(R.id.empty_view));
                searchResultGroupAndUserAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onLoadMore() { }

    /**
     * Any failed request shows the empty view and a toast, but only a failed search (9057) ends
     * the list's loading state.
     */
    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        searchResultUserAndGroupRecycler.setEmptyView(getmContentView().findViewById(R.id.empty_view));
        ToastUtil.show("网络错误");
        if (id == 9057) {
            searchResultUserAndGroupRecycler.refreshComplete(0);
        }
    }

    @Override
    public void onResponse(BaseMode mode, int id) {
        // A missing mode or a backcode other than 200 is treated like a network error.
        if (mode != null && "200".equals(mode.getBackcode())) {
            switch (id) {
                case 9057:
                    SearchGroupResult groupResult = GsonUtil.json2bean(mode.getBackdata(), SearchGroupResult.class);
                    // An empty or unparseable page leaves page and the list unchanged, shows the
                    // empty view and passes 1 rather than 0 to refreshComplete.
                    if (groupResult != null && groupResult.getData() != null && groupResult.getData().size() != 0) {
                        // For example, current_page 2 with last_page 2 sets page to 3 and then
                        // marks the list as having no more pages.
                        page = groupResult.getCurrent_page() + 1;
                        if (searchGroupResults == null) {
                            searchGroupResults = groupResult.getData();
                        } else {
                            searchGroupResults.addAll(groupResult.getData());
                        }
                        //判断是否全部加载完毕；
                        if (groupResult.getCurrent_page() == groupResult.getLast_page()) {
                            searchResultUserAndGroupRecycler.setNoMore(true);
                        }
                        searchResultUserAndGroupRecycler.refreshComplete(0);
                        handlerHolder.sendEmptyMessage(2);
                    } else {
                        searchResultUserAndGroupRecycler.setEmptyView(getmContentView().findViewById(R.id.empty_view));
                        searchResultUserAndGroupRecycler.refreshComplete(1);
                    }
                    break;
            }
        } else {
            ToastUtil.show("网络错误");
            searchResultUserAndGroupRecycler.setEmptyView(getmContentView().findViewById(R.id.empty_view));
        }
    }


    /**
     * The join request goes through GroupOpration with the tid, owner and name of the row at
     * position, so position must be within searchGroupResults.
     */
    @Override
    public void joinListener(int position) {
        GroupOpration groupOpration = new GroupOpration();
        groupOpration.applayJoinGroup(searchGroupResults.get(position).getTid(), searchGroupResults.get(position).getOwner(), searchGroupResults.get(position).gettName());
    }

    /**
     * Opens the group's home screen with its tid passed as groupId. position indexes
     * searchGroupResults directly.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intentGroupDetails = new Intent(getContext(), GroupHomeActivity.class);
        intentGroupDetails.putExtra("groupId", searchGroupResults.get(position).getTid());
        startActivity(intentGroupDetails);
    }
}
