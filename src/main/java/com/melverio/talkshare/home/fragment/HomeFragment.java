package com.melverio.talkshare.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.activity.ArticelDetialActivity;
import com.melverio.talkshare.articel.activity.BannerDetialActivity;
import com.melverio.talkshare.articel.listener.ArticelSoldOutListener;
import com.melverio.talkshare.home.activity.HomeCheckCityActivity;
import com.melverio.talkshare.home.adapter.HomeRecycleAdapter;
import com.melverio.talkshare.home.been.ArtData;
import com.melverio.talkshare.home.been.BannerInfo;
import com.melverio.talkshare.home.been.HomeListBeen;
import com.melverio.talkshare.home.been.HomePostBeen;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.search.activity.SearchActivity;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.recylerview.LRecyclerViewAdapter;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;
import com.melverio.talkshare.view.recylerview.interfaces.OnLoadMoreListener;
import com.melverio.talkshare.view.recylerview.interfaces.OnRefreshListener;

import java.util.HashMap;

import okhttp3.Call;

/**
 * @Description: 首页：所选城市的帖子，新的在前；下拉刷新，上拉加载下一页
 */
public class HomeFragment extends BaseFragment implements OnItemClickListener, OnRefreshListener, OnLoadMoreListener,
        XTOkHttpUtils.ResponseCallback, HomeRecycleAdapter.OnHeadClick {

    @BindView(R.id.homeRecyclerView)
    LRecyclerView homeRecyclerView;
    @BindView(R.id.homeCity)
    TextView homeCity;

    private HomeRecycleAdapter homeRecycleAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private HomeListBeen homeListBeen = new HomeListBeen();
    /**
     * true 时用返回的第一页替换列表，false 时接在后面
     */
    private boolean isRefresh = true;
    private HomeNoReadNum homeNoReadNum;
    private RefreshEnd refreshEnd;

    /**
     * 刷新后新增的帖子数，显示在首页标签上
     */
    public interface HomeNoReadNum {
        void noReadNum(boolean isShow, int num);
    }

    /**
     * 刷新结束
     */
    public interface RefreshEnd {
        void refreshEnd();
    }

    public static HomeFragment newInstance(Bundle bundle) {
        HomeFragment fragment = new HomeFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public HomeFragment setHomeNoReadNum(HomeNoReadNum homeNoReadNum) {
        this.homeNoReadNum = homeNoReadNum;
        return this;
    }

    public HomeFragment setRefreshEnd(RefreshEnd refreshEnd) {
        this.refreshEnd = refreshEnd;
        return this;
    }

    @Override
    public int getContentViewId() {
        return R.layout.home_main;
    }

    @Override
    protected void initView() {
        homeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        homeRecycleAdapter = new HomeRecycleAdapter(getContext(), homeListBeen).setOnHeadClick(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(homeRecycleAdapter);
        homeRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerViewAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void obtainData() {
        String city = SharedPreferencesUtil.getInstance().getStringData("HomeCity");
        homeCity.setText(TextUtils.isEmpty(city) ? "推荐" : city);
        getHomeList();
    }

    @Override
    protected void initEvent() {
        homeRecyclerView.setOnRefreshListener(this);
        homeRecyclerView.setOnLoadMoreListener(this);
    }

    @OnClick({R.id.homeCity, R.id.homeSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.homeCity:
                startActivityForResult(new Intent(getContext(), HomeCheckCityActivity.class), 1001);
                break;
            case R.id.homeSearch:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
        }
    }

    /**
     * 首页帖子：城市为“推荐”时不按城市筛选；加载更多时请求下一页
     */
    private void getHomeList() {
        HashMap<String, Object> map = new HashMap<>();
        String city = homeCity.getText().toString();
        if (!"推荐".equals(city)) {
            map.put("cityName", city);
        }
        if (!isRefresh && homeListBeen.getArtList() != null) {
            map.put("page", (homeListBeen.getArtList().getCurrent_page() + 1) + "");
        }
        XTOkHttpUtils.XTOKHttpUtils(map, 9001, 1, "/articles", this);
    }

    @Override
    public void refreshNowView(int position) {
        homeRecyclerView.scrollToPosition(0);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        getHomeList();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        getHomeList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && 1001 == resultCode) {
            String city = data.getStringExtra("cityName");
            SharedPreferencesUtil.getInstance().saveStringData("HomeCity", city);
            homeCity.setText(city);
            // 换了城市：上一个城市的帖子不算新帖，先清空列表
            homeListBeen = new HomeListBeen();
            homeRecycleAdapter.setData(homeListBeen);
            mLRecyclerViewAdapter.notifyDataSetChanged();
            onRefresh();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // 有 banner 时列表下标要减一
        int listPosition = position - bannerRows();
        if (listPosition < 0) {
            return;
        }
        HomePostBeen homePostBeen = homeListBeen.getArtList().getData().get(listPosition).getArticlesInfo();
        if (homePostBeen.getArticlesType() == 2) {
            if (!TextUtils.isEmpty(homePostBeen.getUrl())) {
                Intent intent = new Intent(getActivity(), BannerDetialActivity.class);
                intent.putExtra("bannerInfo", new BannerInfo(homeListBeen.getArtList().getData().get(listPosition)).getArticlesInfo());
                startActivity(intent);
            }
        } else {
            // 浏览数先在本地加一
            homePostBeen.getArtData().setReadSum(homePostBeen.getArtData().getReadSum() + 1);
            homeRecycleAdapter.notifyItemChanged(position);
            ArticelDetialActivity.start(getContext(), listPosition, homePostBeen.getArtId(), articelSoldOutListener);
        }
    }

    /**
     * 详情页里下架或点赞后更新这一条；position 是帖子列表的下标，有 banner 时列表行要加一
     */
    private ArticelSoldOutListener articelSoldOutListener = new ArticelSoldOutListener() {
        @Override
        public void deletePosition(int position) {
            homeListBeen.getArtList().getData().remove(position);
            homeRecycleAdapter.notifyItemRemoved(position + bannerRows());
        }

        @Override
        public void praiseStatu(int status, int position) {
            ArtData artData = homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData();
            artData.setLikeSum(status == 0 ? artData.getLikeSum() - 1 : artData.getLikeSum() + 1);
            homeRecycleAdapter.notifyItemChanged(position + bannerRows());
        }
    };

    private int bannerRows() {
        return homeListBeen.getBannerList() == null || homeListBeen.getBannerList().isEmpty() ? 0 : 1;
    }

    @Override
    public void headClick(int mid) {
        Intent otherCenter = new Intent(getActivity(), OtherCenterActivity.class);
        otherCenter.putExtra("mID", mid);
        startActivity(otherCenter);
    }

    private void refreshFinish() {
        homeRecyclerView.refreshComplete(0);
        if (refreshEnd != null) {
            refreshEnd.refreshEnd();
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
        refreshFinish();
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        refreshFinish();
        if (baseMode == null || !"200".equals(baseMode.getBackcode())) {
            return;
        }
        HomeListBeen result = GsonUtil.json2bean(baseMode.getBackdata(), HomeListBeen.class);
        if (result == null || result.getArtList() == null || result.getArtList().getData() == null) {
            return;
        }
        if (isRefresh) {
            int newCount = countNew(result);
            homeListBeen.setBannerList(result.getBannerList());
            homeListBeen.setArtList(result.getArtList());
            if (homeNoReadNum != null) {
                homeNoReadNum.noReadNum(newCount > 0, newCount);
            }
        } else {
            homeListBeen.getArtList().getData().addAll(result.getArtList().getData());
            homeListBeen.getArtList().setCurrent_page(result.getArtList().getCurrent_page());
        }
        homeRecyclerView.setNoMore(result.getArtList().getCurrent_page() >= result.getArtList().getLast_page());
        homeRecycleAdapter.setData(homeListBeen);
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新得到的第一页里，排在上次最新一条之前的帖子数；第一次加载时为 0
     */
    private int countNew(HomeListBeen result) {
        if (homeListBeen.getArtList() == null || homeListBeen.getArtList().getData() == null
                || homeListBeen.getArtList().getData().isEmpty()) {
            return 0;
        }
        int newestId = homeListBeen.getArtList().getData().get(0).getArticlesInfo().getArtId();
        int count = 0;
        while (count < result.getArtList().getData().size()
                && result.getArtList().getData().get(count).getArticlesInfo().getArtId() != newestId) {
            count++;
        }
        return count;
    }
}
