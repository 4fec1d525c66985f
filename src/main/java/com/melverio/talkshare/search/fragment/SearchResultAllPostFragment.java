/*
 * Lists the article part of an "all" search result in an LRecyclerView, reusing the home feed's
 * HomeRecycleAdapter. obtainData posts message 1, which builds a HomeListBeen from the article
 * list in the "searchAllResult" argument and wraps the adapter. setNewData stores a further result
 * and posts message 2, which appends its articles to that same list and notifies only the inserted
 * range. Item clicks open a banner page or an article page, and the listener handed to the article
 * page removes items or changes like counts by position. homeListBeens is the state that all of
 * these paths read and change.
 */
package com.melverio.talkshare.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.activity.ArticelDetialActivity;
import com.melverio.talkshare.articel.activity.BannerDetialActivity;
import com.melverio.talkshare.articel.listener.ArticelSoldOutListener;
import com.melverio.talkshare.home.adapter.HomeRecycleAdapter;
import com.melverio.talkshare.home.been.BannerInfo;
import com.melverio.talkshare.home.been.HomeListBeen;
import com.melverio.talkshare.home.been.HomeListPost;
import com.melverio.talkshare.home.been.HomePostBeen;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.search.been.SearchAllResult;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.recylerview.LRecyclerViewAdapter;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;
import com.melverio.talkshare.view.recylerview.itemdecoration.FullyLinearLayoutManager;

public class SearchResultAllPostFragment extends BaseFragment implements HandlerUtils.OnReceiveMessageListener, HomeRecycleAdapter.OnHeadClick, OnItemClickListener {
    private HandlerUtils.HandlerHolder handlerUtils;
    @BindView(R.id.searchResultAllPostRecycler)
    LRecyclerView searchResultAllPostRecycler;
    private HomeRecycleAdapter homeRecycleAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Latest page passed to setNewData; only message 2 reads it.
     */
    private SearchAllResult searchAllResult;
    /**
     * Backing data for homeRecycleAdapter; message 2, the click handler and the listener callbacks
     * change its article list in place.
     */
    private HomeListBeen homeListBeens;

    public static SearchResultAllPostFragment newInstance(Bundle bundle) {
        SearchResultAllPostFragment searchResultAllPostFragment = new SearchResultAllPostFragment();
        if (bundle != null) {
            searchResultAllPostFragment.setArguments(bundle);
        }
        return searchResultAllPostFragment;
    }

    /**
     * Uses the holder created in obtainData, so call this only after obtainData has run; message 2
     * appends to the list that message 1 builds.
     */
    public void setNewData(SearchAllResult searchAllResult) {
        this.searchAllResult = searchAllResult;
        handlerUtils.sendEmptyMessage(2);
    }

    @Override
    public int getContentViewId() {
        return R.layout.search_result_all_post_fragment;
    }

    @Override
    protected void initView() {
        // Vertical list with nested scrolling turned off, so the list does not pass nested scroll
        // events to its parent.
        FullyLinearLayoutManager linerLayoutManager = new FullyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linerLayoutManager.setAutoMeasureEnabled(true);
        searchResultAllPostRecycler.setNestedScrollingEnabled(false);
        searchResultAllPostRecycler.setHasFixedSize(true);
        searchResultAllPostRecycler.setLayoutManager(linerLayoutManager);
    }

    @Override
    protected void obtainData() {
        handlerUtils = new HandlerUtils.HandlerHolder(this);
        handlerUtils.sendEmptyMessage(1);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                SearchAllResult searchAllResult = (SearchAllResult) getArguments().getSerializable("searchAllResult");
                homeListBeens = new HomeListBeen();
                homeListBeens.setArtList(searchAllResult.getArtList());
                // The adapters are created only on the first message 1. The LRecyclerViewAdapter
                // wrapper provides the item click callback, and pull-to-refresh and load-more are
                // switched off, so further results arrive only through setNewData.
                if (mLRecyclerViewAdapter == null) {
                    homeRecycleAdapter = new HomeRecycleAdapter(getContext(), homeListBeens).setOnHeadClick(this);
                    mLRecyclerViewAdapter = new LRecyclerViewAdapter(homeRecycleAdapter);
                    searchResultAllPostRecycler.setAdapter(mLRecyclerViewAdapter);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    mLRecyclerViewAdapter.setOnItemClickListener(this);
                    searchResultAllPostRecycler.setPullRefreshEnabled(false);
                    searchResultAllPostRecycler.setLoadMoreEnabled(false);
                }
                break;
            case 2:
                homeListBeens.getArtList().getData().addAll(this.searchAllResult.getArtList().getData());
                homeRecycleAdapter.setData(homeListBeens);
                // The first inserted index is the new total minus the appended count, which is the
                // old size. With 10 items and 5 appended, the size becomes 15 and the range
                // notified is start 10, count 5.
                homeRecycleAdapter.notifyItemRangeInserted(homeListBeens.getArtList().getData().size() - this.searchAllResult.getArtList().getData().size(), this.searchAllResult.getArtList().getData().size());
                break;
        }
    }
    @Override
    public void headClick(int id) {
        Intent otherCenter = new Intent(getActivity(), OtherCenterActivity.class);
        otherCenter.putExtra("mID", id);
        startActivity(otherCenter);
    }

    /**
     * 文章卖完回调
     */
    ArticelSoldOutListener articelSoldOutListener = new ArticelSoldOutListener() {
        @Override
        public void deletePosition(int position) {
            // position is the article-list index that onItemClick passed to
            // ArticelDetialActivity.start.
            homeListBeens.getArtList().getData().remove(position);
            homeRecycleAdapter.notifyItemRemoved(position);
        }

        @Override
        public void praiseStatu(int status, int position) {
            // A status of 0 removes one like and any other value adds one. For example, likeSum 7
            // with status 0 becomes 6, and with status 1 it becomes 8.
            int praiseNum = homeListBeens.getArtList().getData().get(position).getArticlesInfo().getArtData().getLikeSum();
            if (status == 0) {
                homeListBeens.getArtList().getData().get(position).getArticlesInfo().getArtData().setLikeSum(praiseNum - 1);
            } else {
                homeListBeens.getArtList().getData().get(position).getArticlesInfo().getArtData().setLikeSum(praiseNum + 1);
            }
            homeRecycleAdapter.notifyItemChanged(position);
        }
    };

    @Override
    public void onItemClick(View view, int position) {

        // When a non-empty banner list is present, the first row counts as the banner header, so
        // the clicked row is shifted down by one to index the article list. A click on row 3 then
        // reads article 2.
        if (null != homeListBeens.getBannerList() && 0 != homeListBeens.getBannerList().size()) {
            position--;
        }
        HomePostBeen homePostBeen = homeListBeens.getArtList().getData().get(position).getArticlesInfo();
        // Articles of type 2 open the banner detail page, and only when their url is non-empty.
        // All other types count a read and open the article detail page.
        if (homePostBeen.getArticlesType() == 2) {
            if (!TextUtils.isEmpty(homePostBeen.getUrl())) {
                Intent intent = new Intent(getActivity(), BannerDetialActivity.class);
                intent.putExtra("bannerInfo", new BannerInfo(homeListBeens.getArtList().getData().get(position)).getArticlesInfo());
                startActivity(intent);
            }
        } else {

            // The read count is raised locally and the row redrawn before the detail page opens.
            int read = homeListBeens.getArtList().getData().get(position).getArticlesInfo().getArtData().getReadSum();
            homeListBeens.getArtList().getData().get(position).getArticlesInfo().getArtData().setReadSum(read + 1);
            homeRecycleAdapter.notifyItemChanged(position);
            // The listener later gets back this same article-list position for removals and like
            // changes.
            ArticelDetialActivity.start(getContext(), position, homePostBeen.getArtId(), articelSoldOutListener);
        }
    }
}
