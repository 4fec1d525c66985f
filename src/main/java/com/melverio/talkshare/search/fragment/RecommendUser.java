/*
 * Shows a horizontal row of users taken from the fragment's arguments. obtainData posts message 1,
 * and handlerMessage picks the source by the "isRecommend" flag. The source is either a
 * SearchRecommendBeen under "recommendUser" from RecommendAndHotSearch or a SearchAllResult under
 * "searchAllResult" from SearchResultAll, and the chosen list is bound to a RecommendUserAdapter.
 */
package com.melverio.talkshare.search.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.BaseUserInfo;
import com.melverio.talkshare.R;
import com.melverio.talkshare.search.adapter.RecommendUserAdapter;
import com.melverio.talkshare.search.been.SearchAllResult;
import com.melverio.talkshare.search.been.SearchRecommendBeen;
import com.melverio.talkshare.util.HandlerUtils;

import java.util.List;

/**
 * 推荐用户
 *
 */

public class RecommendUser extends BaseFragment implements HandlerUtils.OnReceiveMessageListener {

    @BindView(R.id.recommendUserRecyclerView)
    RecyclerView recommendUserRecyclerView;

    private List<BaseUserInfo> suggestUserList;
    private RecommendUserAdapter recommendUserAdapter;
    private HandlerUtils.HandlerHolder handlerUtils;

    @Override
    public int getContentViewId() {
        return com.melverio.talkshare.R.layout.recommend_user;
    }

    public static RecommendUser newInstance(Bundle bundle){
        RecommendUser recommendUser = new RecommendUser();
        if (bundle != null){
            recommendUser.setArguments(bundle);
        }
        return recommendUser;
    }

    @Override
    protected void initView() {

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
                // Arguments must be present, because newInstance skips setArguments for a null
                // bundle. The flag defaults to false, so a bundle without it is read as a search
                // result.
                if (getArguments().getBoolean("isRecommend",false)){
                    SearchRecommendBeen recommendUser = (SearchRecommendBeen) getArguments().getSerializable("recommendUser");
                    suggestUserList = recommendUser.getSuggestUserList();
                } else {
                    SearchAllResult searchAllResult = (SearchAllResult) getArguments().getSerializable("searchAllResult");
                    suggestUserList = searchAllResult.getUserInfo();
                }
                // Horizontal and not reversed, so users scroll sideways in list order.
                LinearLayoutManager linerLayoutManager = new LinearLayoutManager(getContext(),
                        LinearLayoutManager.HORIZONTAL, false);
                linerLayoutManager.setAutoMeasureEnabled(true);
                // Marks the list's size as not depending on its adapter contents, which lets
                // RecyclerView skip relayout when items change.
                recommendUserRecyclerView.setHasFixedSize(true);
                recommendUserRecyclerView.setLayoutManager(linerLayoutManager);
                // The adapter is built on whichever list was chosen above; a null list is passed
                // through as is.
                recommendUserAdapter = new RecommendUserAdapter(getContext(),suggestUserList);
                recommendUserRecyclerView.setAdapter(recommendUserAdapter);
                recommendUserAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
