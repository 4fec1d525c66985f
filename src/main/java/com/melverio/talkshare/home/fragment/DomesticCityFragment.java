/*
 * Shows a city picker for cities stored with countryId 0. A main ListView carries a hand-inflated
 * header with the current city, three history labels and the homeCheckCityTui label, and a second
 * ListView holds search results. obtainData creates handlerHolder and queues message 1, which
 * loads and sorts the cities and installs the main adapter. searchCity queues message 2, which
 * filters those cities and swaps which list is visible. Picks from either list, the header or the
 * history labels go to SaveCheckedCityHistoryUtil together with checkedCityInterface.
 */
package com.melverio.talkshare.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.R;
import com.melverio.talkshare.home.adapter.CheckedCityInterface;
import com.melverio.talkshare.home.adapter.DomesticCityAdapter;
import com.melverio.talkshare.home.been.CityBeen;
import com.melverio.talkshare.pinyin.util.CharacterParser;
import com.melverio.talkshare.pinyin.util.PinyinComparator;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.SaveCheckedCityHistoryUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DomesticCityFragment extends BaseFragment implements HandlerUtils.OnReceiveMessageListener, View.OnClickListener {


    /**
     * Assigned by DomesticCityFragment_ViewBinding, which also routes item clicks from these two
     * lists to itemClick and searchItemClick.
     */
    @BindView(R.id.homeCheckCityDomesticListView)
    ListView homeCheckCityDomesticListView;
    @BindView(R.id.homeCheckCityDomesticSearchListView)
    ListView homeCheckCityDomesticSearchListView;
    private View headView;
    private TextView homeCheckCityReLoadNowCity, homeCheckCityHistoryTag;
    private LinearLayout homeCheckCityHistoryLinear;
    private TextView homeCheckCityNowCity;
    private TextView homeCheckCityTui;
    private TextView homeCheckCityHistoryCityOne;
    private TextView homeCheckCityHistoryCityTwo;
    private TextView homeCheckCityHistoryCityThree;

    private DomesticCityAdapter domesticCityAdapter;
    private DomesticCityAdapter searchDomesticCityAdapter;
    private HandlerUtils.HandlerHolder handlerHolder;
    private CheckedCityInterface checkedCityInterface;
    /**
     * Current search results: filterData replaces this with a new list on each search, and
     * searchItemClick indexes into whichever list is current.
     */
    private List<CityBeen> filterDateList = new ArrayList<>();


    private CharacterParser characterParser;
    private List<CityBeen> cityBeenList;
    private PinyinComparator pinyinComparator;

    @Override
    public int getContentViewId() {
        return R.layout.home_check_city_domestic;
    }

    public static DomesticCityFragment newInstance(Bundle bundle) {
        DomesticCityFragment fragment = new DomesticCityFragment();
        if (null != bundle) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Returns this so the call can be chained after newInstance; if it is never called, a null
     * interface is passed on to SaveCheckedCityHistoryUtil.
     */
    public DomesticCityFragment setCheckedCityInterface(CheckedCityInterface checkedCityInterface) {
        this.checkedCityInterface = checkedCityInterface;
        return this;
    }

    @Override
    protected void initView() {
        // The header is added to the main list only, so that list's click positions are shifted by
        // one while the search list's are not.
        headView = View.inflate(getContext(), R.layout.home_check_city_header, null);
        homeCheckCityReLoadNowCity = (TextView) headView.findViewById(R.id.homeCheckCityReLoadNowCity);
        homeCheckCityHistoryTag = (TextView) headView.findViewById(R.id.homeCheckCityHistoryTag);
        homeCheckCityHistoryLinear = (LinearLayout) headView.findViewById(R.id.homeCheckCityHistoryLinear);
        homeCheckCityNowCity = (TextView) headView.findViewById(R.id.homeCheckCityNowCity);
        homeCheckCityTui = (TextView) headView.findViewById(R.id.homeCheckCityTui);
        homeCheckCityHistoryCityOne = (TextView) headView.findViewById(R.id.homeCheckCityHistoryCityOne);
        homeCheckCityHistoryCityTwo = (TextView) headView.findViewById(R.id.homeCheckCityHistoryCityTwo);
        homeCheckCityHistoryCityThree = (TextView) headView.findViewById(R.id.homeCheckCityHistoryCityThree);
        homeCheckCityDomesticListView.addHeaderView(headView);
    }

    @Override
    protected void obtainData() {
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        // Queues the loading step as message 1. searchCity can only post once handlerHolder
        // exists, so its messages queue behind this one, and filterData relies on the cityBeenList
        // loaded here.
        handlerHolder.sendEmptyMessage(1);
    }

    @Override
    protected void initEvent() {
        homeCheckCityHistoryCityOne.setOnClickListener(this);
        homeCheckCityHistoryCityTwo.setOnClickListener(this);
        homeCheckCityHistoryCityThree.setOnClickListener(this);
        homeCheckCityNowCity.setOnClickListener(this);
        homeCheckCityTui.setOnClickListener(this);
        homeCheckCityReLoadNowCity.setOnClickListener(this);
    }

    @OnItemClick(R.id.homeCheckCityDomesticListView)
    public void itemClick(int pos) {
        // Clicking the header itself gives pos 0, so get(-1) throws and the catch swallows it; any
        // failure in saving is only printed.
        try {
            // position 0 is the header view
            SaveCheckedCityHistoryUtil.saveCityHistory(cityBeenList.get(pos - 1).getCityName(), checkedCityInterface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnItemClick(R.id.homeCheckCityDomesticSearchListView)
    public void searchItemClick(int pos) {
        try {
            // The search list has no header, so pos indexes filterDateList directly.
            SaveCheckedCityHistoryUtil.saveCityHistory(filterDateList.get(pos).getCityName(), checkedCityInterface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSideBarListener(String s) {
        // Only the first character of s is used, so s must be non-empty, and domesticCityAdapter
        // must already have been set by message 1.
        int position = domesticCityAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            homeCheckCityDomesticListView.requestFocusFromTouch();
            // The adapter's position ignores the header, so the header count is added: with one
            // header, a section starting at adapter row 5 selects list row 6.
            homeCheckCityDomesticListView.setSelection(position + homeCheckCityDomesticListView.getHeaderViewsCount());
        }
    }

    public void searchCity(String searchTxt) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("searchTxt", searchTxt);
        msg.setData(bundle);
        msg.what = 2;
        handlerHolder.sendMessage(msg);
    }

    public void setNowCity(String cityName) {
        if(TextUtils.isEmpty(cityName)){
            return;
        }
        // The label is null before initView runs, and its text is only rewritten when it differs
        // from what is shown.
        if(homeCheckCityNowCity != null){
            if(!cityName.equals(homeCheckCityNowCity.getText().toString())){
                homeCheckCityNowCity.setText(cityName);
            }
        }
    }





    private void filterData(String filterStr) {
        if (characterParser == null) {
            characterParser = CharacterParser.getInstance();
        }
        filterDateList = new ArrayList<>();

        // An empty query shows the main list again and hides the search list.
        if (TextUtils.isEmpty(filterStr)) {
            homeCheckCityDomesticListView.setVisibility(View.VISIBLE);
            homeCheckCityDomesticSearchListView.setVisibility(View.GONE);
        } else {
            filterDateList.clear();
            for (CityBeen sortModel : cityBeenList) {
                String name = sortModel.getCityName();
                // A city matches when its name contains the query anywhere or its
                // CharacterParser.getSelling spelling starts with it. Both tests are
                // case-sensitive, and matches keep the sorted order of cityBeenList.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
            // The search adapter is created on the first non-empty query and reused afterwards
            // with the new list.
            if (searchDomesticCityAdapter == null) {
                searchDomesticCityAdapter = new DomesticCityAdapter(getActivity(), filterDateList, false);
                homeCheckCityDomesticSearchListView.setAdapter(searchDomesticCityAdapter);
            } else {
                searchDomesticCityAdapter.updateListView(filterDateList);
            }
            homeCheckCityDomesticListView.setVisibility(View.GONE);
            homeCheckCityDomesticSearchListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Shows the saved NowCity value when present; otherwise the label keeps its layout
                // text.
                String nowCity = SharedPreferencesUtil.getInstance().getStringData("NowCity");
                if (!TextUtils.isEmpty(nowCity)) {
                    homeCheckCityNowCity.setText(nowCity);
                }
                // With no arguments or with isEditMine false, the homeCheckCityTui label is shown
                // and the three history labels are filled. When isEditMine is true, both are left
                // as the layout defines them.
                boolean isEditMine = getArguments() != null && getArguments().getBoolean("isEditMine", false);
                if (!isEditMine) {
                    homeCheckCityTui.setVisibility(View.VISIBLE);
                    SaveCheckedCityHistoryUtil.getCityHistory(homeCheckCityHistoryCityOne, homeCheckCityHistoryCityTwo, homeCheckCityHistoryCityThree, homeCheckCityHistoryLinear, homeCheckCityHistoryTag);
                }
                // Reads every CityBeen row stored with countryId 0 through LitePal and sorts it
                // with PinyinComparator before the adapter is built, so list positions follow the
                // sorted order that itemClick and getPositionForSection use.
                cityBeenList = DataSupport.where("countryId = ?", "0").find(CityBeen.class);
                pinyinComparator = new PinyinComparator();
                Collections.sort(cityBeenList, pinyinComparator);
                domesticCityAdapter = new DomesticCityAdapter(getActivity(), cityBeenList, true);
                homeCheckCityDomesticListView.setAdapter(domesticCityAdapter);
                break;
            case 2:
                Bundle data = msg.getData();
                filterData(data.getString("searchTxt"));
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Exceptions from any branch are printed and not rethrown.
        try {
            switch (v.getId()) {
                // The reload label, and the now-city label while it still shows the placeholder
                // literal compared below, both pass an empty city name to the listener.
                case R.id.homeCheckCityReLoadNowCity:
                    if (checkedCityInterface != null) {
                        checkedCityInterface.checkedCityListener("");
                    }
                    break;
                case R.id.homeCheckCityNowCity:
                    if ("点击获取".equals(homeCheckCityNowCity.getText().toString())) {
                        if (checkedCityInterface != null) {
                            checkedCityInterface.checkedCityListener("");
                        }
                    } else {
                        // Otherwise the shown city name is saved and reported the same way as a
                        // list pick.
                        SaveCheckedCityHistoryUtil.saveCityHistory(homeCheckCityNowCity.getText().toString(), checkedCityInterface);
                    }

                    break;
                case R.id.homeCheckCityTui:
                    // Returns result code 1001 with the literal cityName extra to the host
                    // activity and closes it; checkedCityInterface is not called on this path.
                    Intent result = new Intent();
                    result.putExtra("cityName", "推荐");
                    getActivity().setResult(1001, result);
                    getActivity().finish();
                    break;
                case R.id.homeCheckCityHistoryCityOne:
                    SaveCheckedCityHistoryUtil.saveCityHistory(homeCheckCityHistoryCityOne.getText().toString(), checkedCityInterface);
                    break;
                case R.id.homeCheckCityHistoryCityTwo:
                    SaveCheckedCityHistoryUtil.saveCityHistory(homeCheckCityHistoryCityTwo.getText().toString(), checkedCityInterface);

                    break;
                case R.id.homeCheckCityHistoryCityThree:
                    SaveCheckedCityHistoryUtil.saveCityHistory(homeCheckCityHistoryCityThree.getText().toString(), checkedCityInterface);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
