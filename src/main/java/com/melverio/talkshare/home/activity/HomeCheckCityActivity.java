/*
 * Lets the user pick a city from two pages, domestic and overseas, and returns the choice to the
 * caller. Both fragments sit in baseFragmentArrayList at indices 0 and 1, and several methods cast
 * by index, so the order built in obtainData must stay. Tab clicks, swipes, the letter sidebar and
 * the search box steer the fragments. A location lookup fills nowCity and pushes it to both
 * fragments, and a city reported through checkedCityListener ends the activity with result code
 * 1001.
 */
package com.melverio.talkshare.home.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.BaseFragmentViewPageAdapter;
import com.melverio.talkshare.LocationMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.home.adapter.CheckedCityInterface;
import com.melverio.talkshare.home.fragment.DomesticCityFragment;
import com.melverio.talkshare.home.fragment.OverseasCityFragment;
import com.melverio.talkshare.pinyin.util.SideBar;
import com.melverio.talkshare.util.BaiDuLocationManage;
import com.melverio.talkshare.util.DensityUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.util.ArrayList;

public class HomeCheckCityActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        CheckedCityInterface, BaiDuLocationManage.LocationListener {
    @BindView(R.id.homeCheckCityBack)
    ImageView homeCheckCityBack;
    @BindView(R.id.homeCheckCityDomestic)
    TextView homeCheckCityDomestic;
    @BindView(R.id.homeCheckCityOverseas)
    TextView homeCheckCityOverseas;
    @BindView(R.id.homeCheckCityViewPager)
    ViewPager homeCheckCityViewPager;
    @BindView(R.id.homeCheckCitySideBar)
    SideBar homeCheckCitySideBar;

    /**
     * Index 0 holds the DomesticCityFragment and index 1 the OverseasCityFragment; the casts
     * elsewhere rely on this order.
     */
    private ArrayList<BaseFragment> baseFragmentArrayList;
    private BaseFragmentViewPageAdapter homeViewPageAdapter;
    /**
     * Stays null until the first location callback, so a page switch before then passes null to
     * the fragments.
     */
    private String nowCity;

    @Override
    public int getContentViewId() {
        return R.layout.home_check_city_main;
    }

    @Override
    public void initView() {
        cancelNetWork = false;

    }

    @Override
    protected void obtainData() {
        // The fragments are created before the location request below, because its callback
        // indexes into this list.
        baseFragmentArrayList = new ArrayList<>();
        Bundle bundle = new Bundle();
        // One bundle is shared by both fragments; isEditMine falls back to false when the caller
        // did not set it.
        bundle.putBoolean("isEditMine", getIntent().getBooleanExtra("isEditMine", false));
        baseFragmentArrayList.add(DomesticCityFragment.newInstance(bundle).setCheckedCityInterface(this));
        baseFragmentArrayList.add(OverseasCityFragment.newInstance(bundle).setCheckedCityInterface(this));
        new BaiDuLocationManage().getLocation().setLocationLis(this);
        homeViewPageAdapter = new BaseFragmentViewPageAdapter(getSupportFragmentManager(), baseFragmentArrayList);
        homeCheckCityViewPager.setAdapter(homeViewPageAdapter);
        homeCheckCityViewPager.setCurrentItem(0);
        // With only two pages, a limit of 3 keeps both fragments in memory instead of recreating
        // them on swipe.
        homeCheckCityViewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void initEvent() {
        homeCheckCityViewPager.addOnPageChangeListener(this);
        // Sidebar letters are forwarded only to the domestic list, since the sidebar is not shown
        // on the overseas page.
        homeCheckCitySideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                ((DomesticCityFragment) baseFragmentArrayList.get(0)).setSideBarListener(s);
            }
        });
    }

    @OnClick({R.id.homeCheckCityBack, R.id.homeCheckCityDomestic, R.id.homeCheckCityOverseas})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.homeCheckCityBack:
                finish();
                break;
            // Restyles both buttons at once: domestic has its rounded corners on the left,
            // overseas on the right. When the page actually changes, setCurrentItem also fires
            // onPageSelected, which repeats the styling and updates the sidebar.
            case R.id.homeCheckCityDomestic:
                setGrayStyle(homeCheckCityDomestic, true, true);
                setGrayStyle(homeCheckCityOverseas, false, false);
                homeCheckCityViewPager.setCurrentItem(0);
                break;
            case R.id.homeCheckCityOverseas:
                setGrayStyle(homeCheckCityOverseas, true, false);
                setGrayStyle(homeCheckCityDomestic, false, true);
                homeCheckCityViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * 设置按钮是否选中的样式，isLeft 为 true 时左侧圆角，否则右侧圆角
     */
    private void setGrayStyle(TextView btn, boolean isSelect, boolean isLeft) {
        if (isSelect)
            btn.setTextColor(getResources().getColor(R.color.white));
        else
            btn.setTextColor(getResources().getColor(R.color.tab_txt_n));
        // The radius is the value DensityUtils.dip2px returns for 2.5.
        int radius = DensityUtils.dip2px(this, 2.5f);
        float[] radii;
        // Corner radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left.
        // The left style rounds the first and last pairs, so with radius 5 the array is
        // {5,5,0,0,0,0,5,5}.
        if (isLeft) {
            radii = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
        } else {
            radii = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
        }
        // The button background must be a GradientDrawable, or this cast throws
        // ClassCastException.
        GradientDrawable background = (GradientDrawable) btn.getBackground();
        int color = isSelect ? R.color.light_green : R.color.home_line;
        background.setStroke(1, getResources().getColor(color));
        background.setColor(getResources().getColor(color));
        background.setCornerRadii(radii);
        btn.invalidate();
    }

    @OnTextChanged(value = R.id.homeCheckCitySearchEdit, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void searchEditChanged(CharSequence s, int start, int before, int count) {
        // The first fragment's user-visible hint decides which page gets the query; when domestic
        // is not visible, the overseas fragment searches instead.
        if (baseFragmentArrayList.get(0).getUserVisibleHint()) {
            baseFragmentArrayList.get(1).getUserVisibleHint();
            ((DomesticCityFragment) baseFragmentArrayList.get(0)).searchCity(s.toString());
        } else {
            ((OverseasCityFragment) baseFragmentArrayList.get(1)).searchCity(s.toString());
        }
        // The sidebar hides while a query is typed. When the query is cleared it returns only if
        // the domestic page is visible, because the overseas page keeps it invisible.
        if (TextUtils.isEmpty(s.toString())) {
            if (baseFragmentArrayList.get(0).getUserVisibleHint()) {
                homeCheckCitySideBar.setVisibility(View.VISIBLE);
            }
        } else {
            homeCheckCitySideBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                setGrayStyle(homeCheckCityDomestic, true, true);
                setGrayStyle(homeCheckCityOverseas, false, false);
                ((DomesticCityFragment) baseFragmentArrayList.get(0)).setNowCity(nowCity);
                homeCheckCitySideBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                setGrayStyle(homeCheckCityOverseas, true, false);
                setGrayStyle(homeCheckCityDomestic, false, true);
                ((OverseasCityFragment) baseFragmentArrayList.get(1)).setNowCity(nowCity);
                homeCheckCitySideBar.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void checkedCityListener(String cityName) {
        if (TextUtils.isEmpty(cityName)) {//城市名为空时重新定位
            new BaiDuLocationManage().getLocation().setLocationLis(this);
        } else {
            // A non-empty name goes back to the caller as the cityName extra with result code
            // 1001, and the picker closes.
            Intent result = new Intent();
            result.putExtra("cityName", cityName);
            setResult(1001, result);
            finish();
        }
    }

    @Override
    public void locationListener(LocationMode locationMode) {
        // The city is saved under NowCity in SharedPreferences and pushed to both fragments. A
        // null locationMode throws inside the try and is only printed.
        try {
            nowCity = locationMode.getCityName();
            SharedPreferencesUtil.getInstance().saveStringData("NowCity",nowCity);
            ((DomesticCityFragment) baseFragmentArrayList.get(0)).setNowCity(nowCity);
            ((OverseasCityFragment) baseFragmentArrayList.get(1)).setNowCity(nowCity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
