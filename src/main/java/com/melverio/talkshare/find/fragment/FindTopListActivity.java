/*
 * Shows a ranked list of article posts fetched from the /crunchiesList endpoint with type 1, in a
 * short form or a full form chosen by the launching intent's isMore extra. obtainData sets the
 * title, builds the HomeRecycleAdapter wrapped in an LRecyclerViewAdapter and posts message 0.
 * handlerMessage turns message 0 into the request and message 1 into a redraw. onResponse wraps
 * the returned posts into homeListBeen, which the click handler and the sold-out listener then
 * read and edit in place. Taps open either a banner page or an article page, and the article page
 * reports removals and like changes back through articelSoldOutListener.
 */
package com.melverio.talkshare.find.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.activity.ArticelDetialActivity;
import com.melverio.talkshare.articel.activity.BannerDetialActivity;
import com.melverio.talkshare.articel.listener.ArticelSoldOutListener;
import com.melverio.talkshare.home.adapter.HomeRecycleAdapter;
import com.melverio.talkshare.home.been.BannerInfo;
import com.melverio.talkshare.home.been.HomeListBeen;
import com.melverio.talkshare.home.been.HomeListPost;
import com.melverio.talkshare.home.been.HomePostBeen;
import com.melverio.talkshare.home.been.HomePostListBeen;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.recylerview.LRecyclerViewAdapter;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 精选热门++++++
 */

public class FindTopListActivity extends BaseActivity implements OnItemClickListener, HomeRecycleAdapter.OnHeadClick, HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback {

    @BindView(R.id.popularityTitle)
    TitleLayout popularityTitle;
    @BindView(R.id.popularityRecyclerView)
    LRecyclerView popularityRecyclerView;
    /**
     * Inner adapter that holds the article data; mLRecyclerViewAdapter wraps it and is what the
     * list view is given.
     */
    private HomeRecycleAdapter homeRecycleAdapter;
    private HandlerUtils.HandlerHolder handlerHolder;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Built only on a successful, non-empty response; the click handler and articelSoldOutListener
     * index into its article list.
     */
    private HomeListBeen homeListBeen;
    /**
     * Read from the intent in obtainData; true selects the full list, adds the more parameter to
     * the request and hides the title's right button.
     */
    private boolean isMore;

    @Override
    public int getContentViewId() {
        return R.layout.popularity_list;
    }

    @Override
    public void initView() {
        TextView textView = (TextView) findViewById(R.id.null_data_view_text);
        textView.setText("静待一树花开，盼你英雄归来");
        LinearLayoutManager linerLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linerLayoutManager.setAutoMeasureEnabled(true);

        popularityRecyclerView.setHasFixedSize(true);
        popularityRecyclerView.setLayoutManager(linerLayoutManager);

    }

    @Override
    protected void obtainData() {
        isMore = getIntent().getBooleanExtra("isMore", false);
        String title = "精选";
        if (isMore) {
            title = title + "总榜";
            // The full list hides the right button; the short list shows it so the listener set in
            // initEvent can open the full one.
            popularityTitle.getRightTextView().setVisibility(View.INVISIBLE);
        } else {
            title = title + "榜";
            popularityTitle.getRightTextView().setVisibility(View.VISIBLE);
        }
        popularityTitle.setTitle(title);

        handlerHolder = new HandlerUtils.HandlerHolder(this);
        // The null check keeps the adapters from being rebuilt if obtainData runs again on the
        // same instance.
        if (mLRecyclerViewAdapter == null) {
            // Starts with null data; rows arrive later through setData in handlerMessage, and
            // header taps come back to headClick.
            homeRecycleAdapter = new HomeRecycleAdapter(getContext(), null).setOnHeadClick(this);
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(homeRecycleAdapter);
            popularityRecyclerView.setAdapter(mLRecyclerViewAdapter);
            mLRecyclerViewAdapter.notifyDataSetChanged();
            mLRecyclerViewAdapter.setOnItemClickListener(this);
        }
        handlerHolder.sendEmptyMessage(0);
    }

    @Override
    protected void initEvent() {
        popularityRecyclerView.setPullRefreshEnabled(false);
        popularityRecyclerView.setLoadMoreEnabled(false);
        popularityTitle.setRight_TextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a new instance of this same screen with isMore true, which gives the full
                // list with no right button.
                Intent allTop = new Intent(getContext(), FindTopListActivity.class);
                allTop.putExtra("isMore", true);
                startActivity(allTop);
            }
        });
    }

    private void getTopList() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Type 1 selects this list on the shared /crunchiesList endpoint; PopularityListActivity
        // sends 2, 3 or 4 to the same endpoint.
        params.put("type", "1");
        if (isMore) {
            params.put("more", "more");
        }
        // The result comes back to onResponse or onError on this object.
        XTOkHttpUtils.XTOKHttpUtils(params, 9056, 1, "/crunchiesList", this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // When banners are present, row positions are offset by one, so the position is shifted to
        // index the article list; a tap on row 3 reads article 2. The data built in onResponse
        // sets no banner list.
        if (homeListBeen.getBannerList() != null && homeListBeen.getBannerList().size() != 0) {
            position = position - 1;
        }
        HomePostBeen homePostBeen = homeListBeen.getArtList().getData().get(position).getArticlesInfo();
        // Type 2 posts open the banner page only when they carry a URL; with an empty URL the tap
        // does nothing.
        if (homePostBeen.getArticlesType() == 2) {
            if (!TextUtils.isEmpty(homePostBeen.getUrl())) {
                Intent intent = new Intent(getContext(), BannerDetialActivity.class);
                intent.putExtra("bannerInfo", new BannerInfo(homeListBeen.getArtList().getData().get(position)).getArticlesInfo());
                startActivity(intent);
            }
        } else {
            // The read count is raised by one locally and the row is redrawn at once, without
            // waiting for the server.
            int read = homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData().getReadSum();
            homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData().setReadSum(read + 1);
            homeRecycleAdapter.notifyItemChanged(position);
            // Passing the position and articelSoldOutListener lets the detail screen report a
            // removal or a like change for this same row.
            ArticelDetialActivity.start(getContext(), position, homePostBeen.getArtId(), articelSoldOutListener);
        }
    }

    @Override
    public void headClick(int id) {
        Intent otherCenter = new Intent(getContext(), OtherCenterActivity.class);
        otherCenter.putExtra("mID", id);
        startActivity(otherCenter);
    }

    @Override
    public void handlerMessage(Message msg) {
        // Message 1 is posted by onResponse after homeListBeen is filled; it hands the data to the
        // adapter and redraws the whole list.
        switch (msg.what) {
            case 0:
                getTopList();
                break;
            case 1:
                homeRecycleAdapter.setData(homeListBeen);
                homeRecycleAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
        // On a failed request the empty view is attached and refreshComplete(0) reports no new
        // rows.
        popularityRecyclerView.setEmptyView(findViewById(R.id.empty_view));
        popularityRecyclerView.refreshComplete(0);
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        if (baseMode != null && "200".equals(baseMode.getBackcode())) {
            // The backdata is parsed as a JSON array of posts; a null or empty result falls
            // through to the empty view.
            List<HomeListPost> homeListPost = GsonUtil.jsonToArrayList(baseMode.getBackdata(), HomeListPost.class);
            if (homeListPost != null && homeListPost.size() != 0) {
                // A fresh HomeListBeen replaces any earlier one and holds only the article list,
                // in the form HomeRecycleAdapter.setData takes.
                homeListBeen = new HomeListBeen();
                HomePostListBeen homePostListBeen = new HomePostListBeen();
                homePostListBeen.setData(homeListPost);
                homeListBeen.setArtList(homePostListBeen);
                handlerHolder.sendEmptyMessage(1);
            } else {
                popularityRecyclerView.setEmptyView(findViewById(R.id.empty_view));
                popularityRecyclerView.refreshComplete(0);
            }
        } else {
            ToastUtil.show(baseMode.getBackmsg());
            popularityRecyclerView.setEmptyView(findViewById(R.id.empty_view));
            popularityRecyclerView.refreshComplete(0);
        }
    }

    /**
     * Callbacks from the article detail screen; both use the position given to
     * ArticelDetialActivity.start to edit homeListBeen in place and refresh that row.
     */
    ArticelSoldOutListener articelSoldOutListener = new ArticelSoldOutListener() {
        @Override
        public void deletePosition(int position) {
            // The article is dropped and its row animated out, so every later position moves down
            // by one.
            homeListBeen.getArtList().getData().remove(position);
            homeRecycleAdapter.notifyItemRemoved(position);
        }

        @Override
        public void praiseStatu(int status,int position) {
            // Status 0 lowers the like count by one and any other status raises it; a count of 5
            // becomes 4 or 6.
            int praiseNum = homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData().getLikeSum();
            if (status==0){
                homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData().setLikeSum(praiseNum-1);
            }else {
                homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData().setLikeSum(praiseNum+1);

            }
            homeRecycleAdapter.notifyItemChanged(position);
        }
    };
}
