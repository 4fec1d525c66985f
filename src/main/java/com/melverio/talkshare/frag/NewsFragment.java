/*
 * Shows one category's article list with pull-to-refresh, a loading footer and an optional banner
 * header of rotating images, and loads more rows when the list comes to rest at its end. The
 * layout is inflated once in onCreate and handed back by every onCreateView. onResume, onRefresh,
 * accordRefresh and the scroll listener all call qryDataFromServer, which starts an HttpGetUtils
 * request whose reply arrives at handler and is parsed into a HomeModel for initBanner. The shared
 * isRefush flag decides whether a reply replaces the list from offset "0" or appends at the
 * current size, and isLoadData stops a load-more from starting while a refresh or earlier
 * load-more is pending.
 */
package com.melverio.talkshare.frag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.NewArticleDetailActivity;
import com.melverio.talkshare.acty.WebInfoDetailActy;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.home.HomeImageInfo;
import com.melverio.talkshare.home.HomeListAdapter;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.HomeModel;
import com.melverio.talkshare.model.LunboVO;
import com.melverio.talkshare.model.NewsInfoVO;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.ImageLoaderNew;
import com.melverio.talkshare.view.ImageCycleView;
import com.melverio.talkshare.view.ImageCycleView.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：说说首页列表 Fragment
 */
public class NewsFragment extends BaseUtilFrag implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    private SwipeRefreshLayout refreshLayout;
    private ListView news_lv;
    /**
     * Rows shown by the list; the adapter is given this same list, and its size is the offset sent
     * when more is loaded.
     */
    private List<NewsInfoVO> allItems = new ArrayList<>();
    /**
     * Banner entries from the latest refresh; cleared and refilled only while isRefush is set.
     */
    private List<LunboVO> lunItems = new ArrayList<>();
    private HomeListAdapter adapterTest;
    private Context context;
    private View mFootView;
    private LayoutInflater mInflater;
    private boolean isLoadData = false;// 该集合是否正在加载数据
    private ImageCycleView mImageCycleView;
    private View mHeadView;
    /**
     * True while a banner header sits in the list, so onItemClick shifts positions by one before
     * indexing allItems.
     */
    private boolean isAddHead = false;
    /**
     * First visible position and its pixel offset, recorded on every scroll and used to restore
     * the place after a load-more reply.
     */
    private int index = 0;
    private int top = 0;
    private View view;
    /**
     * Read from the "typeid" argument on every request.
     */
    private int typeId;
    /**
     * Taken from the parent HomeFrag on every request.
     */
    private String cityId;
    /**
     * True for a refresh that replaces rows and banner and requests offset "0"; false for a
     * load-more that appends and requests allItems.size().
     */
    private boolean isRefush = true;
    private boolean isFristLoad = true;
    private TextView refresh_tag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated once here, with the viewpager supplying only layout parameters when it is found
        // (attach false), so each onCreateView returns this same view with its list and footer
        // intact.
        view = inflater.inflate(R.layout.fragment_news, (ViewGroup) getActivity().findViewById(R.id.article_viewpager), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view may still hang on an earlier container, and a view with a parent cannot
        // be returned again. Only this view is detached from that parent.
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }
        // Runs on every onCreateView, rebinding the widget fields to the reused view.
        initView();
        setListener();
        return view;
    }

    public static NewsFragment newInstance(int title) {
        Bundle bundle = new Bundle();
        // qryDataFromServer reads this value back under the same key for every request.
        bundle.putInt("typeid", title);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /* 显示刷新动画并重新加载数据 */
    public void accordRefresh() {
        // Calling onRefresh directly does not show the spinner, so it is switched on first;
        // handler switches it off when the reply arrives.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        if (mInflater == null) {
            mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        news_lv = (ListView) view.findViewById(R.id.news_lv);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        refresh_tag = (TextView) view.findViewById(R.id.refresh_tag);
        refreshLayout.setColorSchemeColors(Color.BLUE, Color.YELLOW);// 下拉刷新时的变化颜色
        // The footer field outlives view recreation, so the footer is added once to the reused
        // list; being unselectable, it takes no item clicks.
        if (mFootView == null) {
            mFootView = mInflater.inflate(R.layout.listview_footer, null);
            news_lv.addFooterView(mFootView, null, false);
        }

    }
    //空列表显示的View
    private void setProView() {
        // Called after every reply so an empty list shows this layout with its placeholder text.
        RelativeLayout rl_data = (RelativeLayout) view.findViewById(R.id.layout_nodata);
        TextView tv_pro_words = rl_data.findViewById(R.id.tv_pro_words);
        tv_pro_words.setText("暂无数据哦~");
        news_lv.setEmptyView(rl_data);
    }

    /**
     * 初始化Banner轮播图
     *
     * @param homeModel
     */

    private void initBanner(HomeModel homeModel) {
        // A null model changes nothing in the list but still falls through to reset isLoadData,
        // dismiss the dialog and restore the scroll place.
        if (homeModel != null) {
            if (homeModel.getList_art() != null && homeModel.getList_art().size() != 0) {
                // When compareS reports a difference, the adapter is created on first use or given
                // the list, then set on the list and redrawn; otherwise only setData is called.
                if (!GsonUtil.compareS(allItems, homeModel.getList_art())) {
                    // A refresh drops the old rows first; a load-more appends, e.g. 20 rows plus a
                    // page of 10 gives 30.
                    if (isRefush) {
                        allItems.clear();
                    }
                    allItems.addAll(homeModel.getList_art());
                    if (adapterTest == null) {
                        adapterTest = new HomeListAdapter(context, allItems, progressDialog);
                    } else {
                        adapterTest.setData(allItems);
                    }
                    news_lv.setAdapter(adapterTest);
                    adapterTest.notifyDataSetChanged();
                } else {
                    if (isRefush) {
                        allItems.clear();
                    }
                    allItems.addAll(homeModel.getList_art());
                    adapterTest.setData(allItems);
                }
            } else {
                // An empty page clears the list only on refresh; an empty load-more leaves the
                // rows as they are.
                if (adapterTest != null && isRefush) {
                    allItems.clear();
                    adapterTest.setData(allItems);
                    adapterTest.notifyDataSetChanged();
                }
            }
            // The banner is rebuilt only on refresh, so a load-more never disturbs the header.
            if (isRefush) {
                lunItems.clear();
                if (homeModel.getList_lun() != null && homeModel.getList_lun().size() != 0) {
                    lunItems.addAll(homeModel.getList_lun());
                    //  小轮播处理数据
                    List<ImageInfo> list = new ArrayList<>();
                    list.clear();
                    isAddHead = true;
                    // The old header is removed before a new one is inflated, so repeated
                    // refreshes do not stack banners.
                    if (mHeadView != null) {
                        news_lv.removeHeaderView(mHeadView);
                    }
                    mHeadView = mInflater.inflate(R.layout.banner_view, null);
                    mImageCycleView = (ImageCycleView) mHeadView.findViewById(R.id.icv_topView);
                    mImageCycleView.setSwipeRefreshLayout(refreshLayout);
                    // A single image turns auto-cycling off; two or more turn it on.
                    if (homeModel.getList_lun().size() == 1) {
                        mImageCycleView.setAutoCycle(false);
                    } else {
                        mImageCycleView.setAutoCycle(true);
                    }
                    news_lv.addHeaderView(mHeadView);
                    mHeadView.setVisibility(View.VISIBLE);
                    for (LunboVO lunboVO : homeModel.getList_lun()) {
                        list.add(new ImageInfo(lunboVO));
                    }
                    /** 图片轮播策略 **/
                    if (mImageCycleView != null) {
                        mImageCycleView.loadData(list, new ImageCycleView.LoadImageCallBack() {
                            @Override
                            public View loadAndDisplay(ImageInfo imageInfo) {
                                // Each banner page is a fresh image_carousel view filled from its
                                // entry's img_url.
                                View mView = View.inflate(context, R.layout.image_carousel, null);
                                if (imageInfo != null) {
                                    ImageView imageView = mView.findViewById(R.id.image_View);
                                    if (imageInfo.lunboVO.getImg_url() != null) {
                                        // 关闭硬件加速
                                        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        ImageLoaderNew.getInstance(5, ImageLoaderNew.Type.LIFO)
                                                .setDafultD(R.drawable.all_bg)
                                                .loadImage(imageInfo.lunboVO.getImg_url(), imageView, true);
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    }
                                }
                                return mView;
                            }
                        });
                        mImageCycleView.setOnPageClickListener(new ImageCycleView.OnPageClickListener() {
                            @Override
                            public void onClick(View imageView, ImageInfo imageInfo) {
                                // A banner tap routes through the same intentDetials as a list
                                // row, with the entry's own fields.
                                int type_ol = imageInfo.lunboVO.getType_ol();
                                int id = imageInfo.lunboVO.getId();
                                intentDetials(id, type_ol, imageInfo.lunboVO.getTitle(), imageInfo.lunboVO.getUrl(),
                                        imageInfo.lunboVO.getIs_red(), imageInfo.lunboVO.getImg_url(), imageInfo.lunboVO.getType_red(), imageInfo.lunboVO.getHead());
                            }

                            @Override
                            public void onClickForRedBag(View imageView, ImageInfo imageInfo) {
                            }
                        });
                    }
                } else {
                    // With no banner entries the header is hidden and removed, and isAddHead
                    // cleared so item positions map straight to allItems.
                    if (mHeadView != null) {
                        mHeadView.setVisibility(View.GONE);
                        news_lv.removeHeaderView(mHeadView);
                    }
                    isAddHead = false;
                }
            }
        }
        isLoadData = false;
        progressDialog.dismiss();
        // A refresh scrolls to the first row after the header; a load-more restores the saved
        // place, e.g. index 12 with top -40 puts row 12 forty pixels above the list's top edge.
        if (isRefush) {
            news_lv.setSelectionAfterHeaderView();//刷新完成 ，刷新数据置顶
        } else {
            news_lv.setSelectionFromTop(index, top);
        }

    }

    @Override
    public void onResume() {
        // Loads when the list is empty or BaseApplication's flag is set; the flag is cleared first
        // so it triggers one reload, no dialog is shown, and isRefush keeps its last value, which
        // decides the offset.
        if (allItems == null || allItems.size() == 0 || BaseApplication.getInstance().isCanRefresh()) {
            //跳转页面结束后，自动刷新数据
            BaseApplication.getInstance().setCanRefresh(false);
            qryDataFromServer(false);
        }
        super.onResume();
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
        news_lv.setOnItemClickListener(this);
        news_lv.setOnScrollListener(this);
    }

    @Override
    public void onRefresh() {
        isRefush = true;
        // No load-more starts until the refresh has answered.
        isLoadData = true;
        qryDataFromServer(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsInfoVO newsInfoVO;
        if (isAddHead) {
            // With a banner, list position 0 is the header, so position 3 maps to allItems index
            // 2.
            newsInfoVO = allItems.get(position - 1);
        } else {
            newsInfoVO = allItems.get(position);
        }
        String imgUrl = "";
        // For type_ol 2 the first entry of group_imgs supplies imgUrl, so that list is expected to
        // be non-empty.
        if (newsInfoVO.getType_ol() == 2) {
            List<HomeImageInfo> group_imgs = newsInfoVO.getGroup_imgs();
            imgUrl = group_imgs.get(0).getUrl();
        }
        intentDetials(newsInfoVO.getId(), newsInfoVO.getType_ol(), newsInfoVO.getTitle(),
                newsInfoVO.getUrl(), newsInfoVO.getIs_red(), imgUrl, newsInfoVO.getType_red(), newsInfoVO.getHead());

    }

    /**
     * Every target gets articleId; type_ol 2 opens WebInfoDetailActy with url, title, red-bag
     * fields, imgUrl and head, and any other value opens NewArticleDetailActivity with the id
     * alone.
     */
    private void intentDetials(int id, int type_ol, String title, String url, int isRed, String imgUrl, int typeRed, String head) {
        Intent intent = new Intent();
        intent.putExtra("articleId", id);
        if (type_ol == 2) {
            intent.putExtra("url", url);
            intent.putExtra("type_red", typeRed);
            intent.putExtra("title", title);
            intent.putExtra("is_red", isRed);
            intent.putExtra("imgUrl", imgUrl);
            intent.putExtra("head", head);
            intent.setClass(getActivity(), WebInfoDetailActy.class);
        } else {
            intent.setClass(getActivity(), NewArticleDetailActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Receives HttpGetUtils replies; an arg1 of ERROR_GLAG first dismisses the progress dialog,
     * then the reply is dispatched on what.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == ConstantDescUtils.ERROR_GLAG) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case ConstantDescUtils.NEWS_UPDATE_FLAG:
                    if (isRefush && !isFristLoad) {
                    }
                    // Every NEWS_UPDATE_FLAG reply stops the spinner and clears isLoadData
                    // whatever its backcode, so a failed page can be retried by scrolling again.
                    refreshLayout.setRefreshing(false);
                    isLoadData = false;
                    isFristLoad = false;
                    BaseMode baseMode = (BaseMode) msg.obj;
                    // Only backcode "1001" is parsed; other codes leave rows and footer as they
                    // were.
                    if ("1001".equals(baseMode.getBackcode())) {
                        //请求成功，设置底部为隐藏
                        mFootView.setVisibility(View.INVISIBLE);
                        try {
                            HomeModel homeModel = GsonUtil.json2bean(baseMode.getBackdata(), HomeModel.class);
                            initBanner(homeModel);

                        } catch (Exception e) {
                            // A parse failure dismisses the dialog here, since initBanner, which
                            // normally does so, never runs.
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                    setProView();
                    break;
            }
        }
    };

    /**
     * Image loading in the adapter pauses while a finger drags or the list flings and resumes at
     * rest, with a redraw so skipped images load.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //列表显示在底部
        switch (scrollState) {
            //当停止滚动时
            case SCROLL_STATE_IDLE:
                //加载完余下全部图片
                adapterTest.setScrollState(false);
                adapterTest.notifyDataSetChanged();
                break;
            //当手指滚动时，即手指移动屏幕上
            case SCROLL_STATE_TOUCH_SCROLL:
                //列表滚动的时候,暂定加载图片调用
                adapterTest.setScrollState(true);
                break;
            //手指离开屏幕时，
            case SCROLL_STATE_FLING:
                //列表滚动的时候,暂定加载图片调用
                adapterTest.setScrollState(true);
                break;
        }
        // 当不滚动时
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // 判断是否滚动到底部
            if (isBottom && !isLoadData) {
                // Set at once so a second idle event at the bottom cannot start another request
                // before this reply.
                isLoadData = true;
                //显示底部Loading
                mFootView.setVisibility(View.VISIBLE);
                // Makes the request use allItems.size() as offset and makes initBanner append.
                isRefush = false;
                qryDataFromServer(true);
            }
        }
    }

    /**
     * 此方法在滑动时一直调用 firstVisibleItem表示在现时屏幕第一个ListItem 在整个ListView的位置。
     * visibleItemCount表示在现时屏幕可以见到的ListItem(部分显示的ListItem也算)的总数。
     * totalItemCount表示ListView的ListItem总数
     */
    private boolean isBottom;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes header and footer: with a banner, 20 rows and the footer it is
        // 22, so isBottom turns true when first visible 15 plus 7 visible reach 22.
        isBottom = (firstVisibleItem + visibleItemCount == totalItemCount);

        index = news_lv.getFirstVisiblePosition();
        View v = news_lv.getChildAt(0);
        // An empty list has no child 0, so the offset falls back to 0.
        top = (v == null) ? 0 : v.getTop();


    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 从服务器查询数据
     */
    private void qryDataFromServer(boolean isShowPro) {
        // The dialog shows only for an empty list when the caller asks for it, so a load-more over
        // existing rows never shows it.
        if (allItems.size() == 0 && progressDialog != null) {
            if (isShowPro) {
                progressDialog.show();
            }

        }
        typeId = getArguments().getInt("typeid");
        try {
            // The parent must be a HomeFrag; if the cast or call throws, the exception is printed
            // and no request starts.
            cityId = ((HomeFrag) getParentFragment()).getCityId();
            // Offset is "0" on refresh and allItems.size() otherwise, e.g. "20" after twenty rows;
            // the reply reaches handler tagged NEWS_UPDATE_FLAG.
            new HttpGetUtils(ConstantDescUtils.HOME_LIST_URL(typeId + "", isRefush ? "0" : allItems.size() + "", cityId), null, handler, "GET", ConstantDescUtils.NEWS_UPDATE_FLAG).start();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
