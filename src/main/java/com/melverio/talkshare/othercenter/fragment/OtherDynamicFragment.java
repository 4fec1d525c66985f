/*
 * Lists another user's posts page by page in a RecyclerView, fetching each page from
 * "/user/dynamic/other" and appending it to a HomeListBeen model held by the fragment. Handler
 * message 1 creates the adapters and sends message 3, which requests a page; loadMore also
 * requests pages. onResponse appends the new items, records the changed range in changeStartIndex
 * and changeEndIndex, and posts message 2, which redraws that range. isLoading and hasMore gate
 * paging. A "logOff" argument of 0 shows a deleted-account empty view without loading, and 1
 * starts the first load. Opening a post raises its read count locally and passes a listener that
 * applies deletions and like changes back to the list.
 */
package com.melverio.talkshare.othercenter.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.activity.ArticelDetialActivity;
import com.melverio.talkshare.articel.listener.ArticelSoldOutListener;
import com.melverio.talkshare.home.adapter.HomeRecycleAdapter;
import com.melverio.talkshare.home.been.HomeListBeen;
import com.melverio.talkshare.home.been.HomeListPost;
import com.melverio.talkshare.home.been.HomePostListBeen;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.recylerview.LRecyclerViewAdapter;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;
import com.melverio.talkshare.view.recylerview.itemdecoration.FullyLinearLayoutManager;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.HashMap;

import okhttp3.Call;

public class OtherDynamicFragment extends BaseFragment implements OnItemClickListener,
        HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback {


    @BindView(R.id.selfTitle)
    TitleLayout selfTitle;
    @BindView(R.id.list)
    LRecyclerView list;
    private HomeRecycleAdapter homeRecycleAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * These hold the adapter positions of the items added by the latest response, with the end
     * exclusive. Both shift by one when a banner list is present.
     */
    private int changeStartIndex, changeEndIndex;
    private HomeListBeen homeListBeen = new HomeListBeen();
    private boolean isLoading = false;
    private boolean hasMore = true;
    /**
     * Read from the arguments in initView: 0 marks a deleted account, and 1 makes obtainData send
     * message 1.
     */
    private int logOff = 0;
    private HandlerUtils.HandlerHolder handlerHolder;
    private int mid;
    private LoadingFinish loadingFinish;


    /**
     * Callback handed to the detail screen. The positions it receives index straight into the data
     * list and into the inner adapter.
     */
    ArticelSoldOutListener articelSoldOutListener = new ArticelSoldOutListener() {
        @Override
        public void deletePosition(int position) {

            homeListBeen.getArtList().getData().remove(position);
            homeRecycleAdapter.notifyItemRemoved(position);
        }

        @Override
        public void praiseStatu(int status, int position) {

            int praiseNum = homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData().getLikeSum();
            // Status 0 means the like was withdrawn, so the count drops by one; any other status
            // adds one. For example, 12 likes become 11 or 13.
            if (status == 0) {
                homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData().setLikeSum(praiseNum - 1);
            } else {
                homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData().setLikeSum(praiseNum + 1);
            }
            homeRecycleAdapter.notifyItemChanged(position);
        }
    };


    @Override
    public int getContentViewId() {
        return R.layout.other_self_post_actity;
    }


    public static OtherDynamicFragment newInstance(Bundle bundle) {
        OtherDynamicFragment fragment = new OtherDynamicFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected void initView() {
        selfTitle.setVisibility(View.GONE);
        FullyLinearLayoutManager linerLayoutManager = new FullyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linerLayoutManager.setAutoMeasureEnabled(true);
        list.setHasFixedSize(true);
        list.setPullRefreshEnabled(false);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(linerLayoutManager);
        // getArguments() must not be null here, so the fragment has to be created through
        // newInstance with a bundle. A missing "logOff" key reads as 0, the deleted-account state.
        logOff = getArguments().getInt("logOff");
        if (logOff == 0) {
            ((TextView) (getmContentView().findViewById(R.id.null_data_view_text))).setText("该用户已注销");
            getmContentView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
            // This calls loadingFinish without a null check, so for a deleted account
            // setLoadingFinish must be called before initView runs.
            loadingFinish.loadingFinish();
        }
    }

    @Override
    protected void obtainData() {
        // The empty-view tap set up in initEvent uses handlerHolder, so obtainData must have run
        // before that tap.
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        if (logOff == 1) {
            handlerHolder.sendEmptyMessage(1);
        }
    }

    @Override
    protected void initEvent() {
        getmContentView().findViewById(R.id.empty_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries by requesting a page directly, which skips the
                // hasMore check.
                handlerHolder.sendEmptyMessage(3);
            }
        });
    }


    private void getPostList() {
        HashMap params = new HashMap();
        // With no data loaded, the page parameter is left out. Otherwise the request asks for the
        // page after the last stored one; for example, current_page 2 requests "3".
        if (homeListBeen != null && homeListBeen.getArtList() != null && homeListBeen.getArtList().getData() != null)
            params.put("page", "" + (homeListBeen.getArtList().getCurrent_page() + 1));
        params.put("mid", mid + "");
        isLoading = true;
        // onResponse gets 9021 back as its id and only handles that id.
        XTOkHttpUtils.XTOKHttpUtils(params, 9021, 1, "/user/dynamic/other", this);
    }

    /**
     * Sets the same remark on the user of each loaded post, then redraws the whole list. With no
     * posts loaded, nothing happens.
     */
    public void refershRemark(String reMark) {
        if (homeListBeen != null && homeListBeen.getArtList() != null && homeListBeen.getArtList().getData() != null && homeListBeen.getArtList().getData().size() != 0) {
            int count = homeListBeen.getArtList().getData().size();
            for (int i = 0; i < count; i++) {
                homeListBeen.getArtList().getData().get(i).getUserInfo().setRemark(reMark);
            }
            //此处需要刷新
            homeRecycleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 上拉加载更多
     */
    public boolean loadMore() {
        // A fetch starts only when no request is in flight and no earlier response has ended the
        // list.
        if (!isLoading && hasMore) {
            getPostList();
        }
        // With hasMore false this returns true. Otherwise it returns isLoading, which getPostList
        // has just set to true unless the response already arrived.
        return hasMore ? isLoading : true;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The read count is raised locally and the cell redrawn before the detail screen opens;
        // for example, 40 reads show as 41 without a reload.
        int read = homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData().getReadSum();
        homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData().setReadSum(read + 1);
        homeRecycleAdapter.notifyItemChanged(position);
        ArticelDetialActivity.start(getContext(), position, homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtId(), articelSoldOutListener);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // mid is read only here, so a request made before message 1 sends mid 0.
                mid = getArguments().getInt("mid", 0);
                // The first time, HomeRecycleAdapter is wrapped in an LRecyclerViewAdapter and
                // attached. Later times only redraw the recorded range. In both cases, message 3
                // then fetches a page.
                if (mLRecyclerViewAdapter == null) {
                    homeRecycleAdapter = new HomeRecycleAdapter(getContext(), homeListBeen);
                    mLRecyclerViewAdapter = new LRecyclerViewAdapter(homeRecycleAdapter);
                    list.setAdapter(mLRecyclerViewAdapter);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    mLRecyclerViewAdapter.setOnItemClickListener(this);
                } else {
                    homeRecycleAdapter.setData(homeListBeen);
                    // notifyItemRangeChanged takes a count, so end minus start is the number of
                    // new items. For example, 10 to 20 redraws 10 positions starting at 10.
                    homeRecycleAdapter.notifyItemRangeChanged(changeStartIndex, changeEndIndex - changeStartIndex);
                }
                handlerHolder.sendEmptyMessage(3);
                break;
            case 2:
                try {
                    // Reaching this case means the last response had items, so paging stays open.
                    hasMore = true;
                    homeRecycleAdapter.setData(homeListBeen);
                    // Tells the list how many items arrived, attaches the empty view again and
                    // redraws the range. Any exception is caught, and the list then finishes its
                    // refresh with 0.
                    list.refreshComplete(changeEndIndex - changeStartIndex);
                    list.setEmptyView(getmContentView().findViewById(R.id.empty_view));
                    homeRecycleAdapter.notifyItemRangeChanged(changeStartIndex, changeEndIndex - changeStartIndex);
                } catch (Exception e) {
                    if (list != null)
                        list.refreshComplete(0);
                    e.printStackTrace();
                }
                break;
            case 3:
                getPostList();
                break;
            default:
                break;
        }
    }


    @Override
    public void onError(Call call, final int backCode, Exception e, final int id) {
        // onDestroyView sets list to null, so a late error only clears the loading flag.
        if (list == null) {
            isLoading = false;
            return;
        }
        if (loadingFinish != null) {
            loadingFinish.loadingFinish();
        }
        list.setEmptyView(getmContentView().findViewById(R.id.empty_view));
        list.refreshComplete(0);
        isLoading = false;
        // After an error, loadMore stops requesting pages. Only the empty-view retry, which calls
        // getPostList directly, can fetch again.
        hasMore = false;
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // The flag is cleared before the null check, so a reply that arrives after the view is
        // gone still ends the loading state.
        isLoading = false;
        if (list == null) {
            return;
        }
        if (loadingFinish != null) {
            loadingFinish.loadingFinish();
        }
        if (baseMode != null && "200".equals(baseMode.getBackcode())) {
            switch (id) {
                case 9021:
                    try {
                        HomePostListBeen homeBeen = GsonUtil.json2bean(baseMode.getBackdata(), HomePostListBeen.class);
                        // A missing or empty page ends paging.
                        if (homeBeen == null || homeBeen.getData() == null || homeBeen.getData().size() == 0) {
                            list.refreshComplete(1);
                            hasMore = false;
                        } else {
                            // When appending, start is the old size and end the new size. For
                            // example, 10 stored items plus 5 new gives 10 and 15, or 11 and 16
                            // with a banner above.
                            if (homeListBeen.getArtList() != null && homeListBeen.getArtList().getData() != null) {
                                changeStartIndex = homeListBeen.getArtList().getData().size();
                                homeListBeen.getArtList().getData().addAll(homeBeen.getData());
                                homeListBeen.getArtList().setCurrent_page(homeBeen.getCurrent_page());
                                changeEndIndex = homeListBeen.getArtList().getData().size();
                                if (homeListBeen.getBannerList() != null && homeListBeen.getBannerList().size() != 0) {
                                    //上方有轮播图，刷新的时候需要加1
                                    changeStartIndex += 1;
                                    changeEndIndex += 1;
                                }
                            } else {
                                // On the first page the response object becomes the stored list.
                                // With a banner only the end moves, so 5 items give 0 to 6.
                                changeStartIndex = 0;
                                homeListBeen.setArtList(homeBeen);
                                changeEndIndex = homeListBeen.getArtList().getData().size();
                                if (homeListBeen.getBannerList() != null && homeListBeen.getBannerList().size() != 0) {
                                    //上方有轮播图，刷新的时候需要加1
                                    changeEndIndex += 1;
                                }
                            }
                            // The adapter update runs later, in handler message 2, not inline
                            // here.
                            handlerHolder.sendEmptyMessage(2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        list.refreshComplete(0);
                        hasMore = false;
                    }
                    break;
            }
        } else {
            // A null body or a backcode other than "200" also ends paging.
            list.refreshComplete(0);
            hasMore = false;
        }
    }

    public OtherDynamicFragment setLoadingFinish(LoadingFinish loadingFinish) {
        this.loadingFinish = loadingFinish;
        return this;
    }

    public interface LoadingFinish {
        void loadingFinish();
    }


    @Override
    public void onDestroyView() {
        // Teardown drops the listeners, the adapters and the loaded data. Anything that uses
        // handlerHolder after this point would hit a null field.
        list.setOnLoadMoreListener(null);
        handlerHolder = new HandlerUtils.HandlerHolder(null);
        handlerHolder = null;
        if (homeListBeen != null && homeListBeen.getArtList() != null && homeListBeen.getArtList().getData() != null)
            homeListBeen.getArtList().getData().clear();
        if (mLRecyclerViewAdapter != null) {
            homeRecycleAdapter.setData(null);
            homeRecycleAdapter.setOnHeadClick(null);
            homeRecycleAdapter.setOnMoreClick(null);
            homeRecycleAdapter = null;
            mLRecyclerViewAdapter.setOnItemClickListener(null);
            mLRecyclerViewAdapter.getFooterView().destroyDrawingCache();
            mLRecyclerViewAdapter.getFooterView().clearAnimation();
            mLRecyclerViewAdapter.removeFooterView();
            mLRecyclerViewAdapter = null;
        }
        list.removeAllViews();
        list.destroyDrawingCache();
        // onResponse and onError check this null list to ignore replies that arrive after
        // teardown.
        list = null;
        FrescoUtil.clearMemoryCaches();
        System.gc();
        System.runFinalization();
        System.gc();
        super.onDestroyView();
    }
}
