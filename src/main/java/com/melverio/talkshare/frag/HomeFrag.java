/*
 * Builds the home screen: a horizontal strip of category tabs tied to a ViewPager of NewsFragment
 * pages, a full-screen popup for editing the chosen categories, and city detection. Server calls
 * go through HttpGetUtils, and every reply comes back to one Handler, which branches on msg.what;
 * the category reply rebuilds the tab strip and then the pages, in that order. The popup's two
 * grids move categories between a selected and an unselected list, and closing it with the finish
 * button sends the selected ids to the server, which triggers a fresh category load. City logic
 * combines a server-stored city id, a device location reverse-geocoded by GeoCoder, and a city
 * picked in CheckCityActivity.
 */
package com.melverio.talkshare.frag;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.service.LocationService;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.LoginActy;
import com.melverio.talkshare.acty.SearchActy;
import com.melverio.talkshare.adapter.NewsFragmentPagerAdapter;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.city.CheckCityActivity;
import com.melverio.talkshare.city.CityInfoHasCountry;
import com.melverio.talkshare.columetype.ItemTouchHelperCallback;
import com.melverio.talkshare.columetype.SelectedRecycleAdapter;
import com.melverio.talkshare.columetype.SpaceItemDecoration;
import com.melverio.talkshare.columetype.UnSelectedRecycleAdapter;
import com.melverio.talkshare.database.JxDao;
import com.melverio.talkshare.listener.BaiDuLocationListener;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.HomeType;
import com.melverio.talkshare.model.ProvinceCityVO;
import com.melverio.talkshare.model.SignResModel;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.BaseTools;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.utils.FontUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.PromptDialog;
import com.melverio.talkshare.view.TabHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFrag extends BaseUtilFrag implements View.OnClickListener, View.OnTouchListener, OnGetGeoCoderResultListener {

    private BaseApplication baseApplication;
    private PopupWindow typePop;
    /**
     * Container that TabHorizontalScrollView.setParam receives together with the strip, the shades
     * and rl_column.
     */
    LinearLayout ll_more_columns;
    private TabHorizontalScrollView tabHorizontalScrollView;
    LinearLayout mRadioGroup_content;
    RelativeLayout rl_column;
    private ImageView button_more_columns;
    private ViewPager mViewPager;
    public ImageView shade_left;
    public ImageView shade_right;
    private View homeView;
    private RelativeLayout reLoadBtn;
    private ImageView choice_Iv;
    //=================pop ===============//
    private View layout;
    private ImageView out_Iv;
    //===============/recycler/
    private RecyclerView mRecycleSelected;
    private RecyclerView mRecycleUnSelected;
    private ItemTouchHelper mItemTouchHelper;
    private TextView mFinishedText;
    private Context context;
    /**
     * Categories currently shown as tabs, in tab order; tab i, page i and userChannelList.get(i)
     * all refer to the same category.
     */
    private ArrayList<HomeType> userChannelList = new ArrayList<HomeType>();
    public static int CHANNELRESULT = 10;
    /**
     * Index of the highlighted tab; initTabColumn highlights this index, and accordRefresh uses it
     * to pick the page to refresh.
     */
    private int columnSelectIndex = 0;
    private int mScreenWidth = 0;  //屏幕宽度
    /**
     * One sixth of the screen width, used as each tab's fixed width, so about six tabs fit on
     * screen at once.
     */
    private int mItemWidth = 0;        //栏目项宽度
    /**
     * Pages keyed by category id rather than by position, so two categories with the same id would
     * leave only the later page in the map.
     */
    private Map<String, Fragment> fragments = new HashMap<>();
    private List<HomeType> mSelectedDatas = new ArrayList<>();
    private List<HomeType> mUnselectedDatas = new ArrayList<>();
    /**
     * True while the popup's selected grid shows delete icons; while it is set, item clicks and
     * long clicks in that grid are ignored.
     */
    private boolean isDeleteIconsShow = false;

    public boolean isDeleteIconsShow() {
        return isDeleteIconsShow;
    }

    private GeoCoder geoCoder;
    private LocationService locationService;
    /**
     * City code from the last successful reverse geocode; while it is empty, getLocal starts the
     * location service.
     */
    private String nowCityId;
    private String cityName;
    /**
     * City id adopted from the server, the city picker or the device location; getCityId exposes
     * it to other classes.
     */
    private String cityID;
    private BaiDuLocationListener locationListener = new BaiDuLocationListener();

    private PromptDialog dialogExit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseApplication = BaseApplication.getInstance();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onStop() {
        // Only unregisters and stops here; the next getLocal call registers the listener again and
        // restarts the service.
        if (locationService != null) {
            locationService.unregisterListener(locationListener);
            locationService.stop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initListener, because initListener attaches handlers to views
        // that initView looks up.
        homeView = inflater.inflate(R.layout.frag_home, container, false);
        initView(homeView);
        initListener();
        mScreenWidth = BaseTools.getWindowsWidth(getActivity());
        // For example, a 1080-pixel-wide screen gives tabs 180 pixels wide; this is set before the
        // category reply arrives and builds the tabs.
        mItemWidth = mScreenWidth / 6;
        loadSignInfo();//sign in
        getLocalPosition();
        getTypeInfo();//load type info
        return homeView;
    }


    private void getLocal() {
        // Skips location once a reverse geocode has already set nowCityId, so repeated calls from
        // the reload button or the city reply do not restart it.
        if (TextUtils.isEmpty(nowCityId)) {
            locationService = baseApplication.locationService;  // 定位SDK
            locationService.registerListener(locationListener);
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());//默认的设置
            locationService.start();
        }
    }

    public void initListener() {
        // A new GeoCoder is created on each view creation because onDestroyView destroys the
        // previous one and clears the field.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        choice_Iv.setOnClickListener(this);
        button_more_columns.setOnClickListener(this);
        out_Iv.setOnTouchListener(this);
        reLoadBtn.setOnClickListener(this);
        homeView.findViewById(R.id.city_tv).setOnClickListener(this);
        // The callback body is empty, and geoCoder is handed to the listener alongside it;
        // reverse-geocode results arrive in onGetReverseGeoCodeResult.
        locationListener.setLocationListener(new BaiDuLocationListener.LocationListener() {
            @Override
            public void getLocationListener(BDLocation location) {

            }
        }, geoCoder);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here so initView, which runs later in onCreateView, has a Context for the
        // inflater and the tab views.
        this.context = context;
    }

    public void initView(View view) {
        tabHorizontalScrollView = (TabHorizontalScrollView) view.findViewById(R.id.mColumnHorizontalScrollView);
        mRadioGroup_content = (LinearLayout) view.findViewById(R.id.mRadioGroup_content);
        ll_more_columns = (LinearLayout) view.findViewById(R.id.ll_more_columns);
        rl_column = (RelativeLayout) view.findViewById(R.id.rl_column);
        button_more_columns = (ImageView) view.findViewById(R.id.button_more_columns);
        mViewPager = (ViewPager) view.findViewById(R.id.article_viewpager);
        shade_left = (ImageView) view.findViewById(R.id.shade_left);
        shade_right = (ImageView) view.findViewById(R.id.shade_right);
        reLoadBtn = (RelativeLayout) view.findViewById(R.id.reLoadBtn);
        choice_Iv = (ImageView) view.findViewById(R.id.choice_iv);
        // 精选type
        LayoutInflater mMiniLayoutInflater1 = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // The popup content is inflated once per view creation; showPop wraps this same view in a
        // new PopupWindow each time it opens.
        layout = mMiniLayoutInflater1.inflate(R.layout.pop_type, null);
        //=======顶部========//
        mRecycleSelected = (RecyclerView) layout.findViewById(R.id.recycle_selected);
        mRecycleUnSelected = (RecyclerView) layout.findViewById(R.id.recycle_unselected);
        mFinishedText = (TextView) layout.findViewById(R.id.tv_finish);
        out_Iv = (ImageView) layout.findViewById(R.id.out_iv);
        //====adatper==//
        mRecycleSelected.setLayoutManager(new GridLayoutManager(getActivity(), 4));  //网格类型
        mRecycleUnSelected.setLayoutManager(new GridLayoutManager(getActivity(), 4));  //网格类型
        mRecycleSelected.addItemDecoration(new SpaceItemDecoration(8));
        mRecycleUnSelected.addItemDecoration(new SpaceItemDecoration(8));
        mSelectedAdatper = new SelectedRecycleAdapter(this, mSelectedDatas);
        mRecycleSelected.setAdapter(mSelectedAdatper);
        //===============底部//
        mUnSelectedAdatper = new UnSelectedRecycleAdapter(this, mUnselectedDatas);
        mRecycleUnSelected.setAdapter(mUnSelectedAdatper);
    }

    private SelectedRecycleAdapter mSelectedAdatper;
    private UnSelectedRecycleAdapter mUnSelectedAdatper;

    /**
     * 获取栏目类型列表
     */
    public void getTypeInfo() {
        // Dismissed in the handler's case 1 or when a reply has arg1 equal to ERROR_GLAG.
        progressDialog.show();
        String url = "/Indus";
        // When isLogin() returns false, categories are fetched from /Subscribe; otherwise /Indus.
        // The reply returns with what = 1.
        if (!baseApplication.isLogin()) {
            url = "/Subscribe";
        }
        new HttpGetUtils(url, null, handler, "GET", 1).start();
    }

    /**
     * 关闭progress
     */
    public void dissProDialog() {
        progressDialog.dismiss();
    }


    /**
     * 获取type
     */
    public void toAriticel(ArrayList<HomeType> homeTypeList) {
        // A non-empty list replaces the tab list and rebuilds tabs and pages; an empty list keeps
        // the old tabs and shows the reload button.
        if (homeTypeList.size() != 0) {
            reLoadBtn.setVisibility(View.GONE);
            userChannelList = homeTypeList;
            initTabColumn(userChannelList);
        } else {
            reLoadBtn.setVisibility(View.VISIBLE);

        }
    }
    private void getLocalPosition() {
        // When isLogin() returns false, the server city is requested first and its reply calls
        // getLocal; otherwise device location starts at once.
        if (!baseApplication.isLogin()) {
            new HttpGetUtils("/Position/getCityId", null, handler, "GET", ConstantDescUtils.GAIN_CITY_FLAG).start();
        } else {
            getLocal();
        }
    }

    /**
     * initTabColumn
     */
    private void initTabColumn(ArrayList<HomeType> userChannelList) {
        // Clearing views and pages first means repeated loads replace the strip instead of
        // appending to it.
        mRadioGroup_content.removeAllViews();
        fragments.clear();
        int count = userChannelList.size();
        // The scroll view receives the screen width and the shade views, plus the two containers,
        // before any tab is added.
        tabHorizontalScrollView.setParam(getActivity(), mScreenWidth, mRadioGroup_content, shade_left, shade_right, ll_more_columns, rl_column);
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 5;
            params.rightMargin = 5;
            TextView columnTextView = new TextView(context);
            columnTextView.setTextAppearance(context, R.style.top_category_scroll_view_item_text);
            columnTextView.setBackgroundResource(R.drawable.radio_buttong_bg);
            columnTextView.setGravity(Gravity.CENTER);
            columnTextView.setPadding(5, 5, 5, 5);
            // Each tab's view id equals its index, which selectTab relies on when it calls
            // findViewById(j) for child j.
            columnTextView.setId(i);
            columnTextView.setTextSize(15);
            columnTextView.setText(userChannelList.get(i).getName());
            columnTextView.setTextColor(FontUtils.getColorByAttributeId(context, R.attr.fontColorGray));
            // The colour background set by night mode replaces the radio_buttong_bg drawable set a
            // few lines above.
            if (SharedPreferencesUtil.isNightModel(getActivity())) {
                columnTextView.setBackgroundResource(R.color.colorBlack);
            } else {
                columnTextView.setBackgroundResource(R.color.colorWhite);
            }
            // Only the tab at columnSelectIndex starts selected and black; every other tab stays
            // gray.
            if (columnSelectIndex == i) {
                columnTextView.setTextColor(FontUtils.getColorByAttributeId(context, R.attr.fontColorBlack));
                columnTextView.setSelected(true);
            }
            columnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks only the clicked child as selected and moves the pager to its index;
                    // the pager's onPageSelected then recolours the text through selectTab.
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        View localView = mRadioGroup_content.getChildAt(i);
                        if (localView != v) localView.setSelected(false);
                        else {
                            localView.setSelected(true);
                            mViewPager.setCurrentItem(i);
                        }
                    }
                }
            });
            mRadioGroup_content.addView(columnTextView, i, params);
        }
        // Pages are created after the tab views exist, because initFragment reads child i of the
        // strip for each category.
        initFragment(userChannelList);
    }

    private void setBottomViewX(View view) {

    }

    /**
     * 初始化Fragment
     */
    private void initFragment(ArrayList<HomeType> userChannelList) {
        fragments.clear();// 清空
        int count = userChannelList.size();
        for (int i = 0; i < count; i++) {
            // Category ids are parsed as ints for NewsFragment.newInstance, so a non-numeric id
            // throws NumberFormatException here.
            NewsFragment newfragment = NewsFragment.newInstance(Integer.parseInt(userChannelList.get(i).getId()));
            fragments.put(userChannelList.get(i).getId(), newfragment);
        }
        mAdapetr = new NewsFragmentPagerAdapter(getChildFragmentManager(), fragments, userChannelList);
        // Values below 1 are raised to 1 by ViewPager, so neighbouring pages are still kept.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(mAdapetr);
        mViewPager.setOnPageChangeListener(pageListener);
        for (int i = 0; i < userChannelList.size(); i++) {
            View localView = mRadioGroup_content.getChildAt(i);
            // Re-selects the tab whose id matches selectTypeId, for example after a popup click;
            // while it is still "-1", every tab is deselected and the pager stays on its default
            // page.
            if (selectTypeId.equals(userChannelList.get(i).getId())) {
                localView.setSelected(true);
                mViewPager.setCurrentItem(i);
            } else {
                localView.setSelected(false);
            }
        }
    }


    /**
     * ViewPager切换监听方法
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Records the page's category id so a later rebuild in initFragment can return to the
            // same category.
            mViewPager.setCurrentItem(position);
            selectTypeId = userChannelList.get(position).getId();
            selectTab(position);

        }
    };
    /**
     * Looks up the page by the id of the tab at columnSelectIndex and casts it to NewsFragment
     * before calling its refresh.
     */
    public void accordRefresh(){
        ((NewsFragment)fragments.get(userChannelList.get(columnSelectIndex).getId())).accordRefresh();
    }

    /**
     * 当栏目项发生变化时候调用
     */
    private void selectTab(int tab_postion) {
        columnSelectIndex = tab_postion;
        View checkView = mRadioGroup_content.getChildAt(tab_postion);
        int checkViewWidth = checkView.getMeasuredWidth();
        int checkViewLeft = checkView.getLeft();
        // Centres the tab: for a 1080-pixel screen and a 180-pixel tab at left 360, the offset is
        // 360 + 90 - 540 = -90.
        int offset = checkViewLeft + checkViewWidth / 2 - mScreenWidth / 2;
        tabHorizontalScrollView.smoothScrollTo(offset, 0);
        // 判断是否选中
        for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
            boolean ischeck;
            View checkViewed = mRadioGroup_content.getChildAt(j);
            // Works because initTabColumn gave each tab id j, so a view looking itself up by id j
            // returns itself.
            TextView textView = (TextView) checkViewed.findViewById(j);
            if (j == tab_postion) {
                ischeck = true;
                textView.setTextColor(FontUtils.getColorByAttributeId(context, R.attr.fontColorBlack));
            } else {
                ischeck = false;
                textView.setTextColor(FontUtils.getColorByAttributeId(context, R.attr.fontColorGray));
            }
            checkViewed.setSelected(ischeck);
        }
    }


    public void loadSignInfo() {
        // The sign-in request is sent only when isLogin() returns false; its reply is handled
        // under USER_SIGN_FLAG.
        if (!baseApplication.isLogin()) {
            new HttpGetUtils("/Signin", null, handler, "GET", ConstantDescUtils.USER_SIGN_FLAG).start();
        }
    }

    public void showPop(View rlyt) {
        // A popup already showing is left alone; otherwise a new window is built around the shared
        // layout view.
        if (typePop == null || !typePop.isShowing()) {
            typePop = new PopupWindow(layout);
            typePop.setFocusable(true);
            typePop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            typePop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            typePop.setBackgroundDrawable(new ColorDrawable(0xffffffff));
            // Taps outside do not close the popup; it closes through out_iv, a grid item click, or
            // the finish button.
            typePop.setOutsideTouchable(false);
            typePop.setTouchable(true);
            typePop.setAnimationStyle(R.style.PopupAnimation);
            // Dropped below the anchor passed in, which onClick gives as the title_Rela view.
            typePop.showAsDropDown(rlyt, 0, 0);
        }

    }

    /**
     * A Handler made with the no-argument constructor uses the Looper of the thread that builds
     * the fragment, and every server reply is handled here.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 接收消息并且去更新UI线程上的控件
            super.handleMessage(msg);
            // Any message flagged with ERROR_GLAG in arg1 closes the progress dialog before the
            // switch runs.
            if (msg.arg1 == ConstantDescUtils.ERROR_GLAG) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                    dissProDialog();
                    BaseMode mode = (BaseMode) msg.obj;
                    // Only a backcode of "1001" is treated as success; an empty backdata leaves
                    // the tabs and reload button unchanged.
                    if ("1001".equals(mode.getBackcode())) {
                        if (!TextUtils.isEmpty(mode.getBackdata())) {
                            ArrayList<HomeType> homeTypeList = GsonUtil.jsonToArrayList(mode.getBackdata(), HomeType.class);
                            reLoadBtn.setVisibility(View.GONE);
                            toAriticel(homeTypeList);
                        }
                    } else {
                        reLoadBtn.setVisibility(View.VISIBLE);
                    }
                    break;
                case ConstantDescUtils.USER_SIGN_FLAG:
                    BaseMode signMode = (BaseMode) msg.obj;
                    if ("1001".equals(signMode.getBackcode())) {
                        SignResModel signResModel = GsonUtil.json2bean(signMode.getBackdata(), SignResModel.class);
                        if (signResModel != null) {
                            // A score of 0 produces no toast.
                            if (signResModel.getScore() != 0) {
                                DialogUtils.showSignToast(getActivity(), "签到成功", "恭喜获得" + signResModel.getScore() + "积分");
                            }
                        }
                    }
                    break;
                case ConstantDescUtils.USER_BOOK_TYPE:
                    BaseMode bookMode = (BaseMode) msg.obj;
                    if ("1001".equals(bookMode.getBackcode())) {
                        if (!bookMode.getBackdata().isEmpty()) {
                            // Replaces the unselected list with the server's recommendations, and
                            // setmDatas points the adapter at that new list so the field and
                            // adapter stay in step.
                            mUnselectedDatas = GsonUtil.jsonToArrayList(bookMode.getBackdata(), HomeType.class);
                            if (mUnSelectedAdatper == null) {
                                mUnSelectedAdatper = new UnSelectedRecycleAdapter(HomeFrag.this, mUnselectedDatas);
                                mRecycleUnSelected.setAdapter(mUnSelectedAdatper);
                            }
                            mUnSelectedAdatper.setmDatas(mUnselectedDatas);
                            mUnSelectedAdatper.notifyDataSetChanged();
                        }
                    }
                    break;
                case ConstantDescUtils.SET_USER_TYPE:
                    // Sent after setUserbook's PUT returns; reloading the categories rebuilds tabs
                    // and pages from the saved subscription.
                    getTypeInfo();
                    break;
                case ConstantDescUtils.UP_CITY_FLAG://更新城市
                    progressDialog.dismiss();
                    BaseMode back = (BaseMode) msg.obj;
                    if (back != null) {
                        if ("1001".equals(back.getBackcode())) {
                            // On success, the page stored under key "2", if any, has its onResume
                            // called directly so it can reload for the new city.
                            if (fragments.get("2") != null) {
                                fragments.get("2").onResume();
                            }
                        }
                    }
                    break;
                case ConstantDescUtils.GAIN_CITY_FLAG:
                    BaseMode cityInfo = (BaseMode) msg.obj;
                    if (cityInfo != null) {
                        if ("1001".equals(cityInfo.getBackcode())) {
                            ProvinceCityVO provinceCityVO = GsonUtil.json2bean(cityInfo.getBackdata(), ProvinceCityVO.class);
                            if (provinceCityVO != null) {
                                // An empty city id or "0" counts as no stored city; each branch of
                                // this case ends up calling getLocal.
                                if (!TextUtils.isEmpty(provinceCityVO.getCity_id()) && !"0".equals(provinceCityVO.getCity_id())) {
                                    cityID = provinceCityVO.getCity_id();
                                    getLocal();
                                    // Passes the adopted city id to JxDao's queryCityInfo.
                                    JxDao.getInstance(getActivity()).queryCityInfo(cityID);
                                    if (fragments.get("2") != null)
                                        fragments.get("2").onResume();
                                } else {
                                    getLocal();
                                }
                            } else {
                                getLocal();
                            }
                        } else {
                            getLocal();
                        }
                    } else {
                        getLocal();
                    }
                    break;

            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_more_columns:
                // When isLogin() returns false, the popup opens and its lists load; otherwise the
                // user is sent to login.
                if (!baseApplication.isLogin()) {
                    this.showPop(homeView.findViewById(R.id.title_Rela));
                    loadUserItem();
                } else {
                    gotoLogin();
                }
                break;
            case R.id.choice_iv:
                Intent intentChoice = new Intent();
                intentChoice.setClass(context, SearchActy.class);
                context.startActivity(intentChoice);
                break;
            case R.id.reLoadBtn:
                // Repeats the same three requests that onCreateView starts.
                loadSignInfo();//sign in
                getLocalPosition();//get local
                getTypeInfo();
                break;
            case R.id.city_tv:
                if (!baseApplication.isLogin()) {
                    Intent intent = new Intent(context, CheckCityActivity.class);
                    // Passes nowCityId, which stays empty until a reverse geocode succeeds, under
                    // the key "cityID".
                    intent.putExtra("cityID", nowCityId);//cityID
                    startActivityForResult(intent, 0);
                } else {
                    gotoLogin();
                }
                break;
        }
    }

    private void gotoLogin() {
        Intent intent1 = new Intent(getActivity(), LoginActy.class);
        startActivity(intent1);
        // Clears the stored account and mid to empty strings after starting the login screen.
        SharedPreferencesUtil.setAccount(getActivity().getApplicationContext(), "");
        SharedPreferencesUtil.setMid(getActivity().getApplicationContext(), "");
    }

    NewsFragmentPagerAdapter mAdapetr;

    public void loadUserItem() {
        // mSelectedDatas now refers to the same list object as userChannelList rather than a copy.
        mSelectedDatas = userChannelList;
        if (mSelectedAdatper == null) {
            mSelectedAdatper = new SelectedRecycleAdapter(this, mSelectedDatas);
            mRecycleSelected.setAdapter(mSelectedAdatper);
        }
        if (mUnSelectedAdatper == null) {
            mUnSelectedAdatper = new UnSelectedRecycleAdapter(this, mUnselectedDatas);
            mRecycleUnSelected.setAdapter(mUnSelectedAdatper);
        }
        mSelectedAdatper.setmDatas(mSelectedDatas);
        mSelectedAdatper.notifyDataSetChanged();
        // Asks for recommended categories; the reply refills the unselected grid under
        // USER_BOOK_TYPE.
        new HttpGetUtils("/Subscribe/getRecSub", null, handler, "GET", ConstantDescUtils.USER_BOOK_TYPE).start();
        // Listeners are wired each time the popup opens, so they use the adapters and lists
        // current at that moment.
        initEvent();
    }

    public void setUserbook(List<HomeType> indusInfo) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Builds the id array in the current selected order; for example, ids "3" and "7" become
        // [3, 7] and are sent as "subscribe".
        int[] ids = new int[indusInfo.size()];
        for (int i = 0; i < indusInfo.size(); i++) {
            ids[i] = Integer.parseInt(indusInfo.get(i).getId());
        }
        hashMap.put("subscribe", ids);
        new HttpGetUtils("/Subscribe", hashMap, handler, "PUT", ConstantDescUtils.SET_USER_TYPE).start();
    }


    /**
     * 显示所有mRecycleSelected的删除图标
     */
    private void showAllDeleteIcons() {
        int count = mRecycleSelected.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView delete = (ImageView) mRecycleSelected.getChildAt(i)
                    .findViewById(R.id.delelte);
            // The first item never gets a delete icon, so it cannot be removed; with only one item
            // the flag ends false, and with none it is left unchanged.
            if (i == 0) {
                delete.setVisibility(View.INVISIBLE);
                isDeleteIconsShow = false;
            } else {
                delete.setVisibility(View.VISIBLE);
                isDeleteIconsShow = true;
            }
        }
    }

    /**
     * 隐藏所有mRecycleSelected的删除图标
     */
    private void hideAllDeleteIcons() {
        int count = mRecycleSelected.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView delete = (ImageView) mRecycleSelected.getChildAt(i)
                    .findViewById(R.id.delelte);
            delete.setVisibility(View.INVISIBLE);
        }
        // Cleared after the loop, so it is false even when the grid has no children.
        isDeleteIconsShow = false;
    }
    /**
     * Id of the category to re-select after a rebuild; it starts as "-1".
     */
    private String selectTypeId = "-1";

    //dismiss pop
    public void dismissPop() {
        if (typePop != null && typePop.isShowing()) {
            typePop.dismiss();
        }
    }

    private void initEvent() {
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(mSelectedAdatper);
        //用Callback构造ItemtouchHelper
        if (mItemTouchHelper != null) {
            // Detaches the helper from the previous popup opening, since initEvent runs again on
            // each opening.
            mItemTouchHelper.attachToRecyclerView(null);
        }
        mItemTouchHelper = new ItemTouchHelper(callback);
        //调用ItemTouchHelper的attachToRecyclerView方法建立联系
        mItemTouchHelper.attachToRecyclerView(mRecycleSelected);
        mSelectedAdatper.setOnItemClickListener(new SelectedRecycleAdapter.OnItemClickListener() {
            @SuppressWarnings("unused")
            @Override
            public void onItemClickListener(SelectedRecycleAdapter.MyViewHolder viewHolder, int pos) {
                // In delete mode a click does nothing; otherwise it stores the tapped category,
                // closes the popup and reloads, and initFragment then selects that tab.
                if (!isDeleteIconsShow) {
                    columnSelectIndex = pos;
                    selectTypeId = userChannelList.get(pos).getId();
                    dismissPop();
                    getTypeInfo();
                }
            }

            @SuppressWarnings("unused")
            @Override
            public void onItemLongClickListener(SelectedRecycleAdapter.MyViewHolder viewHolder, int pos) {
                // A long click enters delete mode and shows the finish button.
                if (!isDeleteIconsShow) {
                    showAllDeleteIcons();
                    mFinishedText.setVisibility(View.VISIBLE);
                }
            }
        });
        mSelectedAdatper.setOnDeleteIconClickListener(new SelectedRecycleAdapter.OnDeleteIconClickListener() {
            @SuppressWarnings("unused")
            @Override
            public void onDeleteIconClick(int pos) {
                // The removed item moves to the end of the unselected list, at position
                // mUnselectedDatas.size().
                selectTypeId = userChannelList.get(pos).getId();
                mUnSelectedAdatper.addData(mSelectedDatas.get(pos), mUnselectedDatas.size());
                mSelectedAdatper.removeData(pos);
                mUnSelectedAdatper.notifyDataSetChanged();
                mSelectedAdatper.notifyDataSetChanged();
            }
        });

        mFinishedText.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unused")
            @Override
            public void onClick(View view) {
                // Finishing leaves delete mode, resets the highlight to the first tab, and PUTs
                // the selected ids; the reply triggers getTypeInfo.
                hideAllDeleteIcons();
                columnSelectIndex = 0;
                if (typePop != null && typePop.isShowing()) {
                    typePop.dismiss();
                }
                mFinishedText.setVisibility(View.INVISIBLE);
                mSelectedAdatper.notifyDataSetChanged();
                setUserbook(mSelectedDatas);
            }
        });
        mUnSelectedAdatper.setOnItemClickListener(new UnSelectedRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(UnSelectedRecycleAdapter.MyViewHolder holder, int pos) {
                // The tapped item moves to the end of the selected list, at position
                // mSelectedDatas.size(), and the finish button appears so the change can be saved.
                mFinishedText.setVisibility(View.VISIBLE);
                mSelectedAdatper.addData(mUnselectedDatas.get(pos), mSelectedDatas.size());
                mSelectedAdatper.notifyDataSetChanged();
                mUnSelectedAdatper.removeData(pos);
                mUnSelectedAdatper.notifyDataSetChanged();
            }
        });

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.out_iv:
                if (typePop.isShowing())
                    typePop.dismiss();
                break;
        }
        // Returning false means this listener does not consume the event.
        return false;
    }

    public String getCityId() {
        // Returns "" instead of null when no city id has been set.
        return !TextUtils.isEmpty(cityID) ? cityID : "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 1001 is handled, whatever the request code; the picked city is read from
        // the "checkCity" extra and then sent to the server.
        if (1001 == resultCode) {
            CityInfoHasCountry checkdCity = (CityInfoHasCountry) data.getSerializableExtra("checkCity");
            cityName = checkdCity.getCity_name();
            cityID = checkdCity.getCity_id();
            upCityInfo(checkdCity);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Results with any error are ignored, leaving nowCityId empty so a later getLocal can
        // start location again.
        if (result != null) {
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                cityName = result.getAddressDetail().city;
                // Prepending "" turns the numeric city code into a string, for example 131 becomes
                // "131".
                nowCityId = "" + result.getCityCode();
                String country = result.getAddressDetail().countryName;//countryName
                String countryid = "" + result.getAddressDetail().countryCode;//countryCode
                // When isLogin() returns false and no city is set, the located city is adopted and
                // PUT to the server; in the other cases an empty cityID is only filled locally,
                // and a different one prompts the user.
                if (!baseApplication.isLogin() && TextUtils.isEmpty(cityID)) {
                    cityID = nowCityId;
                    CityInfoHasCountry city = new CityInfoHasCountry(countryid, country, cityName, cityID);
                    upCityInfo(city);
                } else {
                    if (TextUtils.isEmpty(cityID)) {
                        cityID = nowCityId;
                    } else {
                        if (!nowCityId.equals(cityID)) {
                            showConvertCity(countryid, country);
                        }
                    }
                }
            }
        }
    }

    /**
     * showConvertCity
     *
     * @param countryid
     * @param country
     */
    public void showConvertCity(final String countryid, final String country) {
        try {
            // One dialog instance is reused; each call sets new listeners, whose countryid and
            // country replace the earlier ones.
            if (dialogExit == null) {
                dialogExit = new PromptDialog(getActivity());
            }
            dialogExit.showDialog("系统定位您在" + cityName + "是否切换", "取消", "切换");
            dialogExit.setCancleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogExit.dismiss();
                }
            });
            dialogExit.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming adopts the located city and sends it with the country details
                    // passed into this method.
                    cityID = nowCityId;
                    upCityInfo(new CityInfoHasCountry(countryid, country, cityName, cityID));
                    dialogExit.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新城市
     *
     * @param cityInfoHasCountry
     */
    public void upCityInfo(CityInfoHasCountry cityInfoHasCountry) {
        progressDialog.show();
        // Sends the country and city ids and names with a PUT to /Position; the reply, handled
        // under UP_CITY_FLAG, closes the progress dialog shown above.
        HashMap hashMap = new HashMap();
        hashMap.put("country_id", cityInfoHasCountry.getCountry_id());
        hashMap.put("country_name", cityInfoHasCountry.getCountry_name());
        hashMap.put("city_id", cityInfoHasCountry.getCity_id());
        hashMap.put("city_name", cityInfoHasCountry.getCity_name());
        new HttpGetUtils("/Position", hashMap, handler, "PUT", ConstantDescUtils.UP_CITY_FLAG).start();
    }

    @Override
    public void onDestroyView() {
        // Closes a city prompt that is still showing so it does not outlive the view.
        if (dialogExit != null && dialogExit.isShowing())
            dialogExit.dismiss();
        if (geoCoder != null) {
            // Destroys the GeoCoder with the view; initListener creates a new one when the view is
            // recreated.
            geoCoder.destroy();
            geoCoder = null;
        }
        super.onDestroyView();
    }
}
