/*
 * Shows the current user's own posts in a pull-to-refresh list, with paging, deletion and live
 * updates from the detail screen. Refresh and load-more both call getPostList, which posts to
 * /user/dynamic with request id 9021. onResponse then replaces or extends homeListBeen, records
 * the changed adapter range, and sends message 2 so handlerMessage pushes the data into the
 * adapter. Deletion runs from moreClick through a confirmation dialog to deleteDynamic with id
 * 9022, whose response removes the row saved in deleteItemIndex.
 */
package com.melverio.talkshare.mine.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melverio.talkshare.BaseActivity;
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
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.view.promitdialog.PromitDialog;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.recylerview.LRecyclerViewAdapter;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;
import com.melverio.talkshare.view.recylerview.interfaces.OnLoadMoreListener;
import com.melverio.talkshare.view.recylerview.interfaces.OnRefreshListener;

import java.util.HashMap;

import okhttp3.Call;

public class SelfDynamicActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener, HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback, HomeRecycleAdapter.OnMoreClick {
    @BindView(R.id.list)
    LRecyclerView list;
    /**
     * The single model shared with homeRecycleAdapter; every update below changes it and then
     * notifies the adapter.
     */
    private HomeListBeen homeListBeen = new HomeListBeen();
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private HomeRecycleAdapter homeRecycleAdapter;
    /**
     * True for a pull refresh and false for load-more; it is set before each request and read
     * again when the response arrives.
     */
    private boolean isRefresh = true;
    /**
     * Start, inclusive, of the adapter range changed by the last page; changeEndIndex is the
     * exclusive end, and both count one extra leading row when the banner list is non-empty.
     */
    private int changeStartIndex;
    private int changeEndIndex;
    private HandlerUtils.HandlerHolder handlerHolder;
    /**
     * Row chosen in the delete dialog, read when the 9022 response returns.
     */
    private int deleteItemIndex = 0;

    @Override
    public int getContentViewId() {
        return R.layout.mine_self_post_actity;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.null_data_view_text)).setText("没有动态TA怎能找到你，去发布");
        final LinearLayoutManager linerLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linerLayoutManager.setAutoMeasureEnabled(true);
        list.setHasFixedSize(true);
        list.setLayoutManager(linerLayoutManager);
    }

    @Override
    protected void obtainData() {
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        // The first call builds the adapter chain; a later call only re-pushes the model for the
        // last changed range.
        if (mLRecyclerViewAdapter == null) {
            // setOnMoreClick(this) routes each row's more action back to moreClick.
            homeRecycleAdapter = new HomeRecycleAdapter(getContext(), homeListBeen).isSelf().setOnMoreClick(this);
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(homeRecycleAdapter);
            list.setAdapter(mLRecyclerViewAdapter);
            mLRecyclerViewAdapter.notifyDataSetChanged();
            mLRecyclerViewAdapter.setOnItemClickListener(this);
        } else {
            homeRecycleAdapter.setData(homeListBeen);
            homeRecycleAdapter.notifyItemRangeChanged(changeStartIndex, changeEndIndex - changeStartIndex);
        }
        // Message 1 makes handlerMessage call list.refresh() after this method has returned.
        handlerHolder.sendEmptyMessage(1);
    }

    @Override
    protected void initEvent() {
        list.setOnRefreshListener(this);
        list.setOnLoadMoreListener(this);
        findViewById(R.id.empty_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to refresh mode first, so the reload replaces the list instead of
                // asking for the next page.
                isRefresh = true;
                list.refresh();

            }
        });
    }

    private void getPostList() {
        HashMap<String, String> params = new HashMap<>();
        // On load-more with data already held, asks for the page after getCurrent_page(); a
        // refresh sends no page parameter.
        if (!isRefresh && homeListBeen != null && homeListBeen.getArtList() != null &&
                homeListBeen.getArtList().getData() != null) {
            params.put("page", homeListBeen.getArtList().getCurrent_page() + 1 + "");
        }
        // Request id 9021 routes the answer to the list case in onResponse.
        XTOkHttpUtils.XTOKHttpUtils(params, 9021, 1, "/user/dynamic", this);
    }

    private void deleteDynamic(int id) {
        HashMap<String, String> paramas = new HashMap<>();
        paramas.put("artId", id + "");
        // Same path as the list request, but id 9022 routes the answer to the delete case.
        XTOkHttpUtils.XTOKHttpUtils(paramas, 9022, 3, "/user/dynamic", this);
    }


    @Override
    public void onRefresh() {
        isRefresh = true;
        getPostList();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        getPostList();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Bumps the read count locally before opening the detail screen, so the row shows the new
        // count without a reload.
        int read = homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData().getReadSum();
        homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData().setReadSum(read + 1);
        homeRecycleAdapter.notifyItemChanged(position);
        // The listener passed here lets the detail screen remove this row or change its like count
        // by the same position.
        ArticelDetialActivity.start(getContext(), position, homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtId(), articelSoldOutListener);
    }

    ArticelSoldOutListener articelSoldOutListener = new ArticelSoldOutListener() {
        @Override
        public void deletePosition(int position) {
            // The position is the one passed to ArticelDetialActivity.start in onItemClick.
            homeListBeen.getArtList().getData().remove(position);
            homeRecycleAdapter.notifyItemRemoved(position);
        }

        @Override
        public void praiseStatu(int status, int position) {
            int praiseNum = homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData().getLikeSum();
            // A status of 0 lowers the like count by one; any other value raises it by one.
            if (status == 0) {
                homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData().setLikeSum(praiseNum - 1);
            } else {
                homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData().setLikeSum(praiseNum + 1);
            }
            homeRecycleAdapter.notifyItemChanged(position);
        }
    };

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                list.refresh();
                break;
            case 2:
                try {
                    homeRecycleAdapter.setData(homeListBeen);
                    // Passes the number of changed rows; for example, start 10 and end 20 gives
                    // 10.
                    list.refreshComplete(changeEndIndex - changeStartIndex);
                    list.setEmptyView(findViewById(R.id.empty_view));
                    homeRecycleAdapter.notifyItemRangeChanged(changeStartIndex, changeEndIndex - changeStartIndex);
                } catch (Exception e) {
                    // Any failure while applying the data still completes the refresh, with zero
                    // rows.
                    list.refreshComplete(0);
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        // A failed request shows the empty view and ends the refresh with no new rows.
        list.setEmptyView(findViewById(R.id.empty_view));
        list.refreshComplete(0);
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        if (baseMode != null && "200".equals(baseMode.getBackcode())) {
            switch (id) {
                case 9021:
                    try {
                        HomePostListBeen homeBeen = GsonUtil.json2bean(baseMode.getBackdata(), HomePostListBeen.class);
                        // An empty page on refresh clears the shown list; on load-more it leaves
                        // the list as it is and only ends loading.
                        if (homeBeen == null || homeBeen.getData() == null || homeBeen.getData().size() == 0) {
                            if (isRefresh && homeListBeen.getArtList() != null && homeListBeen.getArtList().getData() != null) {
                                homeListBeen.getArtList().getData().clear();
                                homeRecycleAdapter.notifyDataSetChanged();
                            }
                            list.refreshComplete(0);
                            list.setEmptyView(findViewById(R.id.empty_view));
                            return;
                        }

                        // For example, a refresh with 10 items and a banner gives start 0 and end
                        // 11. Loading 10 more onto those 10 gives start 11 and end 21.
                        if (isRefresh) {
                            changeStartIndex = 0;
                            // Replaces the whole article list, including its page data.
                            homeListBeen.setArtList(homeBeen);
                            changeEndIndex = homeListBeen.getArtList().getData().size();
                            if (homeListBeen.getBannerList() != null && homeListBeen.getBannerList().size() != 0) {
                                changeEndIndex++;
                            }
                        } else {
                            changeStartIndex = homeListBeen.getArtList().getData().size();
                            homeListBeen.getArtList().getData().addAll(homeBeen.getData());
                            // Keeps the newest page number, so the next load-more asks for the
                            // page after it.
                            homeListBeen.getArtList().setCurrent_page(homeBeen.getCurrent_page());
                            changeEndIndex = homeListBeen.getArtList().getData().size();
                            if (homeListBeen.getBannerList() != null && homeListBeen.getBannerList().size() != 0) {
                                changeStartIndex++;
                                changeEndIndex++;
                            }
                        }
                        // Adapter updates go through message 2 on the handler rather than being
                        // made here.
                        handlerHolder.sendEmptyMessage(2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        list.refreshComplete(0);
                    }
                    break;
                case 9022:
                    // Removes by the index chosen in the dialog, not by the id sent to the server.
                    homeListBeen.getArtList().getData().remove(deleteItemIndex);
                    homeRecycleAdapter.setData(homeListBeen);
                    homeRecycleAdapter.notifyDataSetChanged();

                    break;
            }
        } else {
            // A null model or a backcode other than "200" only ends the refresh, for either
            // request id.
            list.refreshComplete(0);
        }
    }

    @Override
    public void moreClick(final int pos, final int id) {
        new PromitDialog(getContext()).
                showDialog("确定删除？", getResourceString(R.string.promit_cacle), getResourceString(R.string.promit_sure)
                ).setIsAutomaticDismiss(true).
                setRightBtnListner(new PromitDialog.RightBtnListner() {
                    @Override
                    public void rightBtnListener() {
                        // The position is stored before the request, so the 9022 response knows
                        // which row to drop.
                        deleteItemIndex = pos;
                        deleteDynamic(id);
                    }
                });
    }
}
