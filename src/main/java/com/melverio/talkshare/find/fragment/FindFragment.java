/*
 * Drives the find screen: a header fragment fed by one request and a paged list of nearby posts
 * fed by another, both sent with the current location. Requests go out through XTOkHttpUtils with
 * ids 9051 and 9052, and onResponse routes each reply by that id. List and header updates are
 * posted to handlerHolder as messages 1 and 2, and message 1001 dismisses the progress dialog.
 * isRefresh chooses between replacing the list and appending the next page, and isLoading keeps
 * scroll-to-bottom from starting a second page request. changeStartIndex and changeEndIndex carry
 * the changed range from onResponse to the adapter notifications.
 */
package com.melverio.talkshare.find.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.activity.ArticelDetialActivity;
import com.melverio.talkshare.articel.activity.BannerDetialActivity;
import com.melverio.talkshare.articel.listener.ArticelSoldOutListener;
import com.melverio.talkshare.find.been.FindHomeBeen;
import com.melverio.talkshare.home.adapter.HomeRecycleAdapter;
import com.melverio.talkshare.home.been.BannerInfo;
import com.melverio.talkshare.home.been.HomeListBeen;
import com.melverio.talkshare.home.been.HomeListPost;
import com.melverio.talkshare.home.been.HomePostBeen;
import com.melverio.talkshare.home.been.HomePostListBeen;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.release.activity.ReleaseActivity;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.MyScrollView;
import com.melverio.talkshare.view.PullRefreshUtil;
import com.melverio.talkshare.view.PullRefreshView;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.recylerview.LRecyclerViewAdapter;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;
import com.melverio.talkshare.view.recylerview.interfaces.OnLoadMoreListener;
import com.melverio.talkshare.view.recylerview.interfaces.OnRefreshListener;
import com.melverio.talkshare.view.recylerview.itemdecoration.FullyLinearLayoutManager;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Implements its own listeners, so handler messages, item clicks, LRecyclerView refresh and
 * load-more, HTTP callbacks and head clicks all land on this fragment.
 */
public class FindFragment extends BaseFragment implements HandlerUtils.OnReceiveMessageListener, OnItemClickListener, OnRefreshListener, OnLoadMoreListener,XTOkHttpUtils.ResponseCallback, HomeRecycleAdapter.OnHeadClick {

    @BindView(R.id.findRecyclerView)
    LRecyclerView findRecyclerView;
    private HomeRecycleAdapter findRecycleAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    @BindView(R.id.findNearTag)
    TextView findNearTag;
    @BindView(R.id.refresh_view)
    PullRefreshView refreshView;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    private FindHeaderFragment headerFragment;
    private HandlerUtils.HandlerHolder handlerHolder;
    /**
     * Range of data indexes changed by the latest 9052 reply. Start is 0 on a refresh or the old
     * list size on an append, and end is the new size; message 1 turns the range into adapter
     * notifications.
     */
    private int changeStartIndex, changeEndIndex;
    private FindHomeBeen findHomeBeen;
    /**
     * True sends the nearby request without a page key and replaces the list; false asks for
     * current_page + 1 and appends. It starts true, so the first load sends no page.
     */
    private boolean isRefresh = true;
    private HomeListBeen homeListBeen;
    /**
     * Set while a pull-driven request is out, so that scroll-to-bottom does not trigger another
     * page. It is cleared by onError, by a non-200 reply and by every 9052 reply.
     */
    private boolean isLoading = false;

    /**
     * Arguments are attached only when a bundle is given; a null bundle leaves getArguments()
     * null.
     */
    public static FindFragment newInstance(Bundle bundle) {
        FindFragment fragment = new FindFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.find_main;
    }

    @Override
    protected void initView() {
        // Dismissed by message 1001, onError, a non-200 reply, an empty 9052 page or a failed 9052 parse.
        ToastUtil.showProgress(getContext());
        TextView textView = (TextView) getmContentView().findViewById(R.id.null_data_view_text);
        textView.setText("动一动手指，让身边的TA发现你");
        getmContentView().findViewById(R.id.null_data_view_image).setVisibility(View.GONE);
        final TextView textView2 = (TextView) getmContentView().findViewById(R.id.null_data_view_text2);
        textView2.setText("去发布");
        textView2.setTextColor(getResourceColor(R.color.light_green));
        textView2.setVisibility(View.VISIBLE);
        // When the user is logged in, the publish link opens ReleaseActivity for a result, and
        // onActivityResult refreshes the list when it returns with result code 1024; otherwise the
        // login flow starts.
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isLogin()){
                    Intent intent = new Intent(getContext(), ReleaseActivity.class);
                    startActivityForResult(intent,1024);
                }else{
                    goLogin();
                }
            }
        });
        PullRefreshUtil.setRefresh(refreshView, true, true);
        FullyLinearLayoutManager linerLayoutManager = new FullyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linerLayoutManager.setAutoMeasureEnabled(true);
        findRecyclerView.setHasFixedSize(true);
        findRecyclerView.setNestedScrollingEnabled(false);
        findRecyclerView.setLayoutManager(linerLayoutManager);
    }

    @Override
    protected void obtainData() {
        // homeListBeen is created fresh before the adapter is built, so the adapter and this
        // fragment share the one object that onResponse later changes in place.
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        homeListBeen = new HomeListBeen();
        if (mLRecyclerViewAdapter == null) {
            findRecycleAdapter = new HomeRecycleAdapter(getContext(), homeListBeen).setOnHeadClick(this);
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(findRecycleAdapter);
            findRecyclerView.setAdapter(mLRecyclerViewAdapter);
            mLRecyclerViewAdapter.notifyDataSetChanged();
            mLRecyclerViewAdapter.setOnItemClickListener(this);
        } else {
            // When obtainData runs again, the adapter is kept and rebound to the new empty
            // homeListBeen, notifying the range left over from the last reply.
            findRecycleAdapter.setData(homeListBeen);
            findRecycleAdapter.notifyItemRangeChanged(changeStartIndex, changeEndIndex - changeStartIndex);
        }
        // Message 0 makes the handler send both the header request and the nearby request.
        handlerHolder.sendEmptyMessage(0);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initEvent() {
        // LRecyclerView's own pull-to-refresh and load-more are turned off; PullRefreshView and
        // the scroll-view callback below drive both instead.
        findRecyclerView.setPullRefreshEnabled(false);
        findRecyclerView.setLoadMoreEnabled(false);
        refreshView.setOnPullDownRefreshListener(new PullRefreshView.OnPullDownRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads the header and the first nearby page.
                isLoading = true;
                isRefresh = true;
                getFindHomeData();
                getFindNearBy();
            }
        });
        refreshView.setOnPullUpRefreshListener(new PullRefreshView.OnPullUpRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-up asks only for the next nearby page; the header is left as is.
                isLoading = true;
                isRefresh = false;
                getFindNearBy();
                refreshView.isMore(true);
            }
        });
        scrollView.setOnScrollToBottomLintener(new MyScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                // The isLoading check stops repeated bottom callbacks from firing a second page
                // request while one is still out.
                if (isBottom && !isLoading) {
                    refreshView.triggerPullUpRefresh();
                }
            }
        });
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                getFindHomeData();
                getFindNearBy();
                break;
            // Applies a 9052 reply. refreshComplete gets the number of new items; a change
            // starting at index 0 redraws the whole list, while an append inserts only the new
            // rows.
            case 1:
                try {
                    findNearTag.setVisibility(View.VISIBLE);
                    findRecycleAdapter.setData(homeListBeen);
                    findRecyclerView.refreshComplete(changeEndIndex - changeStartIndex);
                    findRecyclerView.setEmptyView(getmContentView().findViewById(R.id.empty_view));
                    if (changeStartIndex == 0) {
                        findRecycleAdapter.notifyDataSetChanged();
                    } else {
                        // When the banner list is non-empty, the banner takes adapter position 0,
                        // so inserted rows shift by one. For example, 10 old and 10 new items with
                        // a banner insert 10 rows at position 11.
                        int bannerShift = (homeListBeen.getBannerList() == null || homeListBeen.getBannerList().size() == 0) ? 0 : 1;
                        findRecycleAdapter.notifyItemRangeInserted(changeStartIndex + bannerShift, changeEndIndex - changeStartIndex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    findNearTag.setVisibility(View.VISIBLE);
                    findRecyclerView.refreshComplete(0);
                    findRecyclerView.setEmptyView(getmContentView().findViewById(R.id.empty_view));
                }
                break;
            case 2:
                try {
                    // The header fragment is created once, with findHomeBeen under the key
                    // "findHomeBeen", and added into findHeadView. Later 9051 replies go to
                    // refreshData instead of adding another fragment.
                    if (headerFragment == null) {
                        // 运用参数，传递给fragment热门用户
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("findHomeBeen", findHomeBeen);
                        headerFragment = FindHeaderFragment.newInstance(bundle);
                        headerFragment.setUserVisibleHint(true);
                        getChildFragmentManager().beginTransaction().add(R.id.findHeadView, headerFragment).commit();
                    } else {
                        headerFragment.refreshData(findHomeBeen);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 1001:
                ToastUtil.dimssProgress();
                break;
        }

    }

    /**
     * Location failures are swallowed and the keys are left out, whereas getFindNearBy sends "0".
     * The reply returns to onResponse with id 9051.
     */
    private void getFindHomeData() {
        HashMap map = new HashMap<>();
        try {
            map.put("latitude", BaseApplication.getInstance().getLocationMode().getLatitude());
            map.put("longitude", BaseApplication.getInstance().getLocationMode().getLongitude());
        } catch (Exception e) {
        }
        XTOkHttpUtils.XTOKHttpUtils(map, 9051, 1, "/getFindList", this);
    }

    //附近的人
    private void getFindNearBy() {
        HashMap map = new HashMap<>();
        try {
            map.put("latitude", BaseApplication.getInstance().getLocationMode().getLatitude());
            map.put("longitude", BaseApplication.getInstance().getLocationMode().getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
            map.put("latitude", "0");
            map.put("longitude", "0");
        }
        // Only a load-more sends a page, as current_page + 1 of the list shown; current_page 2
        // asks for "3". A refresh, or a list with no artList yet, sends no page.
        if (!isRefresh) {
            if (homeListBeen != null && homeListBeen.getArtList() != null) {
                map.put("page", (homeListBeen.getArtList().getCurrent_page() + 1) + "");
            }
        }
        // The reply returns to onResponse with id 9052.
        XTOkHttpUtils.XTOKHttpUtils(map, 9052, 1, "/getFindNearby", this);
    }

    /**
     * Passed to ArticelDetialActivity.start so the detail screen can report a removal or a like
     * change back. Here position is the data index chosen in onItemClick.
     */
    private ArticelSoldOutListener articelSoldOutListener = new ArticelSoldOutListener() {
        @Override
        public void deletePosition(int position) {
            // The item is dropped from the shared list, and the same index is used for the adapter
            // removal.
            homeListBeen.getArtList().getData().remove(position);
            findRecycleAdapter.notifyItemRemoved(position);
        }

        @Override
        public void praiseStatu(int status, int position) {
            int praiseNum = homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData().getLikeSum();
            // Status 0 lowers the like count by one; any other status raises it by one.
            if (status == 0) {
                homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData().setLikeSum(praiseNum - 1);
            } else {
                homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData().setLikeSum(praiseNum + 1);
            }
            findRecycleAdapter.notifyItemChanged(position);
        }
    };

    @Override
    public void onItemClick(View view, int position) {
        // Adapter positions count the banner row when the banner list is non-empty, so one is
        // subtracted. For example, with a banner present, tapped position 3 reads data index 2.
        int listPosition = position;
        if (homeListBeen.getBannerList() == null || homeListBeen.getBannerList().size() == 0) {
            listPosition = position - 0;
        } else {
            listPosition = position - 1;
        }
        HomePostBeen homePostBeen = homeListBeen.getArtList().getData().get(listPosition).getArticlesInfo();
        // Type 2 items open BannerDetialActivity only when they carry a URL; with an empty URL the
        // tap does nothing.
        if (homePostBeen.getArticlesType() == 2) {
            if (!TextUtils.isEmpty(homePostBeen.getUrl())) {
                //跳转web端
                Intent intent = new Intent(getActivity(), BannerDetialActivity.class);
                intent.putExtra("bannerInfo", new BannerInfo(homeListBeen.getArtList().getData().get(listPosition)).getArticlesInfo());
                startActivity(intent);
            }
        } else {
            // Other items get their read count raised locally and are redrawn at the tapped
            // adapter position before the detail screen opens.
            int read = homeListBeen.getArtList().getData().get(listPosition).getArticlesInfo().getArtData().getReadSum();
            homeListBeen.getArtList().getData().get(listPosition).getArticlesInfo().getArtData().setReadSum(read + 1);
            findRecycleAdapter.notifyItemChanged(position);
            ArticelDetialActivity.start(getContext(), listPosition, homePostBeen.getArtId(), articelSoldOutListener);
        }
    }


    /**
     * Re-requests only the nearby list; the header keeps its data.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        getFindNearBy();
    }

    /**
     * Requests the next nearby page without touching isLoading.
     */
    @Override
    public void onLoadMore() {
        isRefresh = false;
        getFindNearBy();
    }

    @Override
    public void headClick(int id) {
        Intent otherCenter = new Intent(getActivity(), OtherCenterActivity.class);
        otherCenter.putExtra("mID", id);
        startActivity(otherCenter);
    }

    /**
     * Resets the same UI state as a non-200 reply in onResponse and also shows a network-error
     * toast.
     */
    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        isLoading = false;
        ToastUtil.dimssProgress();
        ToastUtil.show("网络错误");
        refreshView.refreshFinish();
        findRecyclerView.setEmptyView(getmContentView().findViewById(R.id.empty_view));
        findRecyclerView.refreshComplete(15);
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // Every reply ends the pull animation first. A null body or a backcode other than "200"
        // clears isLoading, shows the empty view and dismisses the progress dialog, whichever
        // request it answered.
        refreshView.refreshFinish();
        if (baseMode == null || !"200".equals(baseMode.getBackcode())) {
            findRecyclerView.refreshComplete(15);
            isLoading = false;
            findRecyclerView.setEmptyView(getmContentView().findViewById(R.id.empty_view));
            ToastUtil.dimssProgress();
        } else {
            switch (id) {
                case 9051:
                    // The parsed header data is posted as message 2, so the header fragment is
                    // created or refreshed from the handler.
                    findHomeBeen = GsonUtil.json2bean(baseMode.getBackdata(), FindHomeBeen.class);
                    handlerHolder.sendEmptyMessage(2);
                    break;
                case 9052:
                    isLoading = false;
                    try {
                        HomePostListBeen homePostListBeen = GsonUtil.json2bean(baseMode.getBackdata(), HomePostListBeen.class);
                        // An empty or missing page marks that there is no more data. On a refresh
                        // it also swaps in a new empty HomeListBeen so that the old rows
                        // disappear.
                        if (homePostListBeen == null || homePostListBeen.getData() == null || homePostListBeen.getData().size() == 0) {
                            ToastUtil.dimssProgress();
                            findRecyclerView.refreshComplete(15);
                            if (isRefresh) {
                                homeListBeen = new HomeListBeen();
                                findRecycleAdapter.setData(homeListBeen);
                                findRecycleAdapter.notifyItemRangeChanged(changeStartIndex, changeEndIndex - changeStartIndex);
                            }
                            findNearTag.setVisibility(View.VISIBLE);
                            findRecyclerView.setNoMore(true);
                            findRecyclerView.setEmptyView(getmContentView().findViewById(R.id.empty_view));
                        } else {
                            // Reaching last_page stops further load-more, but this page is still
                            // applied below.
                            if (homePostListBeen.getCurrent_page() == homePostListBeen.getLast_page()) {
                                findRecyclerView.setNoMore(true);
                            }

                            // A refresh replaces artList and sets the start to 0. An append adds
                            // the new items to the existing list and sets the start to the old
                            // size; 10 old plus 10 new gives the range 10 to 20.
                            if (isRefresh) {
                                changeStartIndex = 0;
                                homeListBeen.setArtList(homePostListBeen);
                            } else {

                                changeStartIndex = homeListBeen.getArtList().getData().size();
                                homeListBeen.getArtList().getData().addAll(homePostListBeen.getData());
                            }
                            // current_page is copied onto the kept list, so the next getFindNearBy
                            // asks for the page after this one.
                            homeListBeen.getArtList().setCurrent_page(homePostListBeen.getCurrent_page());
                            changeEndIndex = homeListBeen.getArtList().getData().size();
                            handlerHolder.sendEmptyMessage(1);
                            // Message 1 is queued at once, and message 1001 dismisses the progress
                            // dialog 500 ms later.
                            handlerHolder.sendEmptyMessageDelayed(1001, 500);
                        }
                    } catch (Exception e) {
                        ToastUtil.dimssProgress();
                        e.printStackTrace();
                        findNearTag.setVisibility(View.VISIBLE);
                        findRecyclerView.setEmptyView(getmContentView().findViewById(R.id.empty_view));
                        findRecyclerView.refreshComplete(15);
                    }
                    break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1024 with non-null data triggers a refresh of the nearby list;
        // requestCode is not checked.
        if(data!=null&&1024==resultCode){
            isRefresh = true;
            getFindNearBy();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
