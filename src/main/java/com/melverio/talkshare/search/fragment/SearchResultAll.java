/*
 * Combined search results for one keyword, split into a user section, a group section and a paged
 * post section. obtainData reads "searchContent" and posts message 0, which sends the "/search"
 * request. A first-load response posts message 1, which shows or hides users and chains to message
 * 2 for groups and message 3 for posts and the empty view. Scrolling to the bottom requests the
 * next page, and that response goes straight to message 3, which hands the new data to the
 * existing post fragment. Child fragments read their data from one shared Bundle that each
 * response updates.
 */
package com.melverio.talkshare.search.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.search.been.SearchAllResult;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.MyScrollView;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 查询页 综合结果
 *
 */

public class SearchResultAll extends BaseFragment implements HandlerUtils.OnReceiveMessageListener ,XTOkHttpUtils.ResponseCallback{

    @BindView(R.id.searchResultAllUserRelative)
    RelativeLayout searchResultAllUserRelative;
    @BindView(R.id.searchResultAllUserMore)
    TextView searchResultAllUserMore;
    @BindView(R.id.searchResultAllUserFrameLayout)
    FrameLayout searchResultAllUserFrameLayout;
    @BindView(R.id.searchResultAllUserLine)
    View searchResultAllUserLine;
    @BindView(R.id.searchResultAllGroupRelative)
    RelativeLayout searchResultAllGroupRelative;
    @BindView(R.id.searchResultAllGroupMore)
    TextView searchResultAllGroupMore;
    @BindView(R.id.searchResultAllGroupFrameLayout)
    FrameLayout searchResultAllGroupFrameLayout;
    @BindView(R.id.searchResultAllGroupLine)
    View searchResultAllGroupLine;
    @BindView(R.id.searchResultAllPostTag)
    TextView searchResultAllPostTag;
    @BindView(R.id.searchResultAllPostFrameLayout)
    FrameLayout searchResultAllPostFrameLayout;
    @BindView(R.id.searchResultAllPostLine)
    View searchResultAllPostLine;

    @BindView(R.id.searchResultAllPostLoading)
    TextView searchResultAllPostLoading;

    @BindView(R.id.searchResultAllScrollView)
    MyScrollView searchResultAllScrollView;


    @BindView(R.id.searchResultAllLinear)
    LinearLayout searchResultAllLinear;
    @BindView(R.id.empty_view)
    View empty_view;

    /**
     * One Bundle instance is handed to every child fragment; onResponse keeps its
     * "searchAllResult" entry set to the latest reply.
     */
    private Bundle bundle = new Bundle();

    private HandlerUtils.HandlerHolder handlerUtils;
    private String searchContent;
    private SearchAllResult searchAllResult;
    private SearchResultAllPostFragment searchResultAllPostFragment;
    private OnItemClickListener onItemClickListener;
    /**
     * Only ever set to true, so once any section has shown content the empty view stays hidden on
     * later pages.
     */
    private boolean isHasData = false;
    /**
     * True while a next-page request is in flight; it blocks repeat requests from further scroll
     * events and tells onResponse to update only the posts. It is cleared on every response and
     * error.
     */
    private boolean isNextPage;

    @Override
    public int getContentViewId() {
        return com.melverio.talkshare.R.layout.search_result_all;
    }

    @Override
    protected void initView() {
        TextView nullDataText = (TextView) getmContentView().findViewById(R.id.null_data_view_text);
        // Text for the shared empty view shown when no section has data.
        nullDataText.setText("没有找到相关动态");

    }

    public static SearchResultAll newInstance(Bundle bundle){
        SearchResultAll searchResultAll = new SearchResultAll();
        if (bundle != null){
            searchResultAll.setArguments(bundle);
        }
        return searchResultAll;
    }

    public SearchResultAll setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    protected void obtainData() {
        // Arguments must hold the keyword; without a bundle getArguments returns null here.
        searchContent = getArguments().getString("searchContent");
        handlerUtils = new HandlerUtils.HandlerHolder(this);
        handlerUtils.sendEmptyMessage(0);
    }

    /**
     * Sends type "1" with the keyword; request id 9017 is matched in onResponse.
     */
    private void getAllSearchResult(){
        HashMap<String,String> params = new HashMap<>();
        params.put("type","1");
        params.put("words", searchContent);
        // A page is sent whenever the last result held a post list. Example: current_page 2 sends page
        // "3". Otherwise the first page is requested.
        if (searchAllResult != null && searchAllResult.getArtList() != null) {
            params.put("page",(searchAllResult.getArtList().getCurrent_page() + 1) + "");
        }
        XTOkHttpUtils.XTOKHttpUtils(params,9017,1,"/search",this);
    }

    @Override
    protected void initEvent() {
        // The bottom is detected on finger moves. Example: content height 2000, view height 800
        // and scrollY 1200 give 2000 <= 800 + 1200, so the next page is requested once; at scrollY
        // 1100 nothing happens.
        searchResultAllScrollView.setOnTouchListener(new View.OnTouchListener() {//利用手指滑动作为是否滑动到底部的依据
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //一定要返回false，不然滚动条只能上下晃动，而无法上下滚动
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        int y = searchResultAllScrollView.getScrollY();//获取当前位置

                        if (y <= 0) {
                            Log.i("Main", "正在顶部");
                        } else if (searchResultAllScrollView.getChildAt(0).getMeasuredHeight() <= searchResultAllScrollView.getHeight() + y) {//  可滚动视图测量高度小于等于ScrollView的测量高度+当前位置，视为到达底部
                            Log.i("Main", "已经滚动到底部");
                            // The flag is set before the request so further move events during the
                            // load do not send duplicates.
                            if (!isNextPage){
                                searchResultAllPostLoading.setVisibility(View.VISIBLE);
                                isNextPage = true;
                                getAllSearchResult();
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.searchResultAllUserMore, R.id.searchResultAllGroupMore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The listener gets a null view and a position that names the section: 1 for users, 2
            // for groups.
            case R.id.searchResultAllUserMore:
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(null,1);
                }
                break;
            case R.id.searchResultAllGroupMore:
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(null,2);
                }
                break;
        }
    }

    @Override
    public void handlerMessage(Message msg) {
        // Messages run in a fixed chain: 0 requests, 1 handles users then sends 2, 2 handles
        // groups then sends 3, and 3 handles posts and picks between the content and the empty
        // view.
        switch (msg.what) {
            case 0:
                getAllSearchResult();
                break;
            case 1:
                // Users show only when the list is non-empty; RecommendUser reads them from the
                // shared bundle because isRecommend is false.
                if (searchAllResult != null && searchAllResult.getUserInfo() != null && searchAllResult.getUserInfo().size() != 0){
                    bundle.putBoolean("isRecommend",false);
                    RecommendUser recommendUser = RecommendUser.newInstance(bundle);
                    recommendUser.setUserVisibleHint(true);
                    getChildFragmentManager().
                            beginTransaction().
                            add(R.id.searchResultAllUserFrameLayout,recommendUser)
                            .commit();
                    // The header, list frame and divider line of a section change visibility
                    // together.
                    searchResultAllUserRelative.setVisibility(View.VISIBLE);
                    searchResultAllUserFrameLayout.setVisibility(View.VISIBLE);
                    searchResultAllUserLine.setVisibility(View.VISIBLE);
                    isHasData = true;
                } else {
                    searchResultAllUserRelative.setVisibility(View.GONE);
                    searchResultAllUserFrameLayout.setVisibility(View.GONE);
                    searchResultAllUserLine.setVisibility(View.GONE);
                }
                handlerUtils.sendEmptyMessage(2);
                break;
            case 2:
                if (searchAllResult != null && searchAllResult.getUserGroupInfo() != null && searchAllResult.getUserGroupInfo().size() != 0){
                    // Uses the same shared bundle, which already holds the latest result.
                    SearchResultAllGroup searchResultAllGroup = SearchResultAllGroup.newInstance(bundle);
                    searchResultAllGroup.setUserVisibleHint(true);
                    getChildFragmentManager().
                            beginTransaction().
                            add(R.id.searchResultAllGroupFrameLayout,searchResultAllGroup).
                            commit();
                    searchResultAllGroupRelative.setVisibility(View.VISIBLE);
                    searchResultAllGroupFrameLayout.setVisibility(View.VISIBLE);
                    searchResultAllGroupLine.setVisibility(View.VISIBLE);
                    isHasData = true;
                } else {
                    searchResultAllGroupRelative.setVisibility(View.GONE);
                    searchResultAllGroupFrameLayout.setVisibility(View.GONE);
                    searchResultAllGroupLine.setVisibility(View.GONE);
                }
                handlerUtils.sendEmptyMessage(3);
                break;
            case 3:
                // The post fragment is created at most once, on the first result that has posts;
                // later results are passed to it through setNewData.
                if (searchResultAllPostFragment == null) {
                    if (searchAllResult != null && searchAllResult.getArtList() != null && searchAllResult.getArtList().getData() != null && searchAllResult.getArtList().getData().size() != 0){
                        isHasData = true;
                        searchResultAllPostFragment = SearchResultAllPostFragment.newInstance(bundle);
                        searchResultAllPostFragment.setUserVisibleHint(true);
                        getChildFragmentManager().
                                beginTransaction().
                                add(R.id.searchResultAllPostFrameLayout,searchResultAllPostFragment).
                                commit();
                        searchResultAllPostTag.setVisibility(View.VISIBLE);
                        searchResultAllPostFrameLayout.setVisibility(View.VISIBLE);
                        searchResultAllPostLine.setVisibility(View.VISIBLE);
                    } else {
                        searchResultAllPostTag.setVisibility(View.GONE);
                        searchResultAllPostFrameLayout.setVisibility(View.GONE);
                        searchResultAllPostLine.setVisibility(View.GONE);
                    }
                } else {
                    // Once the post fragment exists, the post section is shown and counted as data
                    // whatever the new page contains.
                    isHasData = true;
                    searchResultAllPostFragment.setNewData(searchAllResult);
                    searchResultAllPostTag.setVisibility(View.VISIBLE);
                    searchResultAllPostFrameLayout.setVisibility(View.VISIBLE);
                    searchResultAllPostLine.setVisibility(View.VISIBLE);
                }
                // The loading footer is hidden at the end of every pass through message 3, whether
                // or not the page came from scrolling.
                searchResultAllPostLoading.setVisibility(View.GONE);
                if (isHasData){
                    searchResultAllLinear.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);
                } else {
                    searchResultAllLinear.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                }
            default:
                break;
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
        // Clearing the flag lets the next scroll to the bottom retry the same page, since
        // searchAllResult was not replaced.
        isNextPage = false;
        searchResultAllPostLoading.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        if (baseMode != null && "200".equals(baseMode.getBackcode())){
            switch (id) {
                case 9017:
                    searchAllResult = GsonUtil.json2bean(baseMode.getBackdata(),SearchAllResult.class);
                    // Replacing searchAllResult also moves the page counter, so the next request
                    // asks for the page after this one.
                    bundle.putSerializable("searchAllResult", searchAllResult);
                    // A load-more reply skips users and groups and goes straight to the post
                    // update in message 3.
                    if (isNextPage){
                        handlerUtils.sendEmptyMessage(3);
                    } else {
                        handlerUtils.sendEmptyMessage(1);
                    }
                    isNextPage = false;
                    break;
            }
        } else {
            ToastUtil.show("网络错误");
            // Resets the same state as onError, so a failed page can be retried by scrolling.
            searchResultAllPostLoading.setVisibility(View.GONE);
            isNextPage = false;
        }
    }
}
