/*
 * Shows a picker of overseas cities: a three-column grid of continents, countries and cities, plus
 * a search list that replaces the grid while a filter is active. obtainData posts message 1 after
 * 150 ms. Its handler fills the current-city and history views, loads the city rows from the local
 * database and attaches the grid adapter; on first use it builds and saves those rows from the
 * continent, country and city tables. searchCity posts message 2, which filters the loaded rows,
 * or keeps the text until message 1 finishes if they are not loaded yet. Picks from the grid, the
 * search list and the history views all go through SaveCheckedCityHistoryUtil.saveCityHistory with
 * the registered CheckedCityInterface.
 */
package com.melverio.talkshare.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.R;
import com.melverio.talkshare.home.adapter.CheckedCityInterface;
import com.melverio.talkshare.home.adapter.OverseasCityAdapter;
import com.melverio.talkshare.home.adapter.OverseasCityRecycAdapter;
import com.melverio.talkshare.home.been.CityBeen;
import com.melverio.talkshare.home.been.CityCountryBeen;
import com.melverio.talkshare.home.been.CityStateBeen;
import com.melverio.talkshare.home.been.OverseasCityBeen;
import com.melverio.talkshare.pinyin.util.CharacterParser;
import com.melverio.talkshare.util.DensityUtils;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.SaveCheckedCityHistoryUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.recylerview.itemdecoration.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Gets its own handler messages through OnReceiveMessageListener and grid taps through
 * OverseasCityRecycAdapter.ItemClickListener.
 */
public class OverseasCityFragment extends BaseFragment implements HandlerUtils.OnReceiveMessageListener, OverseasCityRecycAdapter.ItemClickListener {


    /**
     * Created in obtainData. searchCity posts to it, so searchCity relies on obtainData having run
     * first.
     */
    private HandlerUtils.HandlerHolder handlerHolder;
    /**
     * May stay null: the click branches check it before use, and the saveCityHistory calls pass it
     * on unchanged.
     */
    private CheckedCityInterface checkedCityInterface;
    /**
     * Stays null until message 1 runs, which is how message 2 tells whether the rows are ready.
     * Holds header, country, city and empty placeholder rows in grid order.
     */
    private List<OverseasCityBeen> overseasCityList;//国外城市 的 数据源list
    /**
     * Replaced by a new list on each filterData call. onItemClick indexes it with the search-list
     * position, so it must match what the search adapter shows.
     */
    private List<OverseasCityBeen> filterDateList;//国外城市 搜索 的 数据源list
    /**
     * Created on the first non-empty search and reused afterwards through updateListView.
     */
    private OverseasCityAdapter overseasCityAdapter;//国外城市 搜索 的 adapter
    /**
     * Set by message 2 when it arrives before the rows are loaded; message 1 applies it once the
     * grid adapter is attached.
     */
    private String pendingSearchTxt;//列表建好前收到的搜索条件

    @BindView(R.id.homeCheckCityNowCity)
    TextView homeCheckCityNowCity;
    @BindView(R.id.homeCheckCityTui)
    TextView homeCheckCityTui;
    @BindView(R.id.homeCheckCityHistoryTag)
    TextView homeCheckCityHistoryTag;
    @BindView(R.id.homeCheckCityHistoryLinear)
    LinearLayout homeCheckCityHistoryLinear;
    @BindView(R.id.homeCheckCityHistoryCityOne)
    TextView homeCheckCityHistoryCityOne;
    @BindView(R.id.homeCheckCityHistoryCityTwo)
    TextView homeCheckCityHistoryCityTwo;
    @BindView(R.id.homeCheckCityHistoryCityThree)
    TextView homeCheckCityHistoryCityThree;
    @BindView(R.id.homeCheckCityOverSeasRecyelerView)
    RecyclerView homeCheckCityOverSeasRecyelerView;
    @BindView(R.id.homeCheckCityOverSeasSearchListView)
    ListView homeCheckCityOverSeasSearchListView;
    /**
     * Built in message 1 around overseasCityList, with this fragment as its tap listener.
     */
    private OverseasCityRecycAdapter overseasCityRecycAdapter;
    /**
     * Fetched lazily on the first filterData call.
     */
    private CharacterParser characterParser;//汉字转拼音

    @Override
    public int getContentViewId() {
        return R.layout.home_check_city_overseas;
    }

    /**
     * 构造
     *
     * @param args
     * @return
     */
    public static OverseasCityFragment newInstance(Bundle args) {

        OverseasCityFragment fragment = new OverseasCityFragment();
        // With null args no arguments are set, and message 1 then treats isEditMine as false.
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }


    /**
     * 设置选择了 城市的 接口
     *
     * @return
     */
    public OverseasCityFragment setCheckedCityInterface(CheckedCityInterface checkedCityInterface) {
        // Returns this so the call can be chained after newInstance.
        this.checkedCityInterface = checkedCityInterface;
        return this;
    }

    /**
     * 初始化  控件
     */
    @Override
    protected void initView() {
    }

    /**
     * 加载 数据
     */
    @Override
    protected void obtainData() {
        // Loading happens in handlerMessage case 1, 150 ms later. A search arriving in that gap is
        // held in pendingSearchTxt.
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        handlerHolder.sendEmptyMessageDelayed(1, 150l);
    }

    /**
     * 初始化 控件的 监听事件
     */
    @Override
    protected void initEvent() {
    }


    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick(value = {R.id.homeCheckCityReLoadNowCity, R.id.homeCheckCityNowCity, R.id.homeCheckCityTui,
            R.id.homeCheckCityHistoryCityOne, R.id.homeCheckCityHistoryCityTwo, R.id.homeCheckCityHistoryCityThree})
    public void onClick(View view) {
        try {
            // Each branch does one of three things: reports a city through saveCityHistory, asks
            // the listener for the current city by passing an empty name, or closes the screen.
            // Any exception is printed and swallowed.
            switch (view.getId()) {
                case R.id.homeCheckCityReLoadNowCity://重新获取当前的城市
                    if (checkedCityInterface != null) {
                        checkedCityInterface.checkedCityListener("");
                    }
                    break;
                case R.id.homeCheckCityNowCity://当前获取的城市---选中了
                    // While the view still shows the text "点击获取", no current city is known. The
                    // tap then requests one with an empty name instead of saving that label as a
                    // city.
                    if ("点击获取".equals(homeCheckCityNowCity.getText().toString())) {//说明是点击 获取当前的城市
                        if (checkedCityInterface != null) {
                            checkedCityInterface.checkedCityListener("");
                        }
                    } else {//说明是选中了  当前的城市  回传出去
                        SaveCheckedCityHistoryUtil.saveCityHistory(homeCheckCityNowCity.getText().toString(), checkedCityInterface);
                    }
                    break;
                case R.id.homeCheckCityTui://推荐
                    // Ends the picker with result code 1001 and "推荐" as cityName, bypassing the
                    // history utility.
                    Intent mIntent = new Intent();
                    mIntent.putExtra("cityName", "推荐");
                    getActivity().setResult(1001, mIntent);
                    getActivity().finish();//关闭此界面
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

    /**
     * 点击 item  条目
     *
     * @param position
     */
    @OnItemClick(R.id.homeCheckCityOverSeasSearchListView)
    public void onItemClick(int position) {
        try {
            // The position comes from the search ListView, whose adapter was given filterDateList,
            // so it indexes the filtered row directly.
            SaveCheckedCityHistoryUtil.saveCityHistory(filterDateList.get(position).getCityName(), checkedCityInterface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 搜索城市  通过消息交给 filterData 处理
     *
     * @param searchTxt
     */
    public void searchCity(String searchTxt) {
        // No filtering happens here. The text travels in the message bundle under "searchTxt" and
        // is handled as message 2.
        Message mMessage = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("searchTxt", searchTxt);
        mMessage.setData(bundle);
        mMessage.what = 2;
        handlerHolder.sendMessage(mMessage);
    }

    /**
     * 获取当前 获取的 城市   有需要了在显示
     *
     * @param cityName
     */
    public void setNowCity(String cityName) {
        // Empty names are ignored. A null view (before binding or after unbind) is skipped, and an
        // unchanged name is not set again.
        if (!TextUtils.isEmpty(cityName)) {
            if (homeCheckCityNowCity != null) {
                if (!cityName.equals(homeCheckCityNowCity.getText().toString())) {
                    homeCheckCityNowCity.setText(cityName);
                }
            }
        }
    }


    /**
     * 按名称或拼音过滤城市  并切换显示搜索结果列表
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        if (characterParser == null)
            characterParser = CharacterParser.getInstance();
        filterDateList = new ArrayList<>();
        // An empty filter brings back the grid and hides the search list, leaving filterDateList
        // empty.
        if (TextUtils.isEmpty(filterStr)) {//要搜索的条件为空了
            homeCheckCityOverSeasRecyelerView.setVisibility(View.VISIBLE);
            homeCheckCityOverSeasSearchListView.setVisibility(View.GONE);
        } else {
            filterDateList.clear();//清空原来的 list 然后 添加进去
            for (OverseasCityBeen sortModel : overseasCityList) {
                String name = sortModel.getCityName();
                // A row matches if its name contains the text anywhere, or its getSelling spelling
                // starts with it. For example, "ab" matches a name with "ab" inside or a spelling
                // beginning with "ab". Header and country rows are tested like city rows, so they
                // can appear in results.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
            if (overseasCityAdapter == null) {
                overseasCityAdapter = new OverseasCityAdapter(getActivity(), filterDateList, false);
                homeCheckCityOverSeasSearchListView.setAdapter(overseasCityAdapter);
            } else {
                overseasCityAdapter.updateListView(filterDateList);
            }
            DensityUtils.setListViewHeightBasedOnChildren(homeCheckCityOverSeasSearchListView);
            // The grid is hidden only after the search list holds the new rows.
            homeCheckCityOverSeasRecyelerView.setVisibility(View.GONE);
            homeCheckCityOverSeasSearchListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 消息机制
     */
    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //先从手机本地拿取  当前的城市  有当前的城市显示当前的城市  没有在显示 获取当前海外所在城市
                String nowCity = SharedPreferencesUtil.getInstance().getStringData("NowCity");
                // A saved "NowCity" preference fills the current-city view; otherwise the view
                // keeps its layout text.
                if (!TextUtils.isEmpty(nowCity)) {
                    homeCheckCityNowCity.setText(nowCity);
                }
                //取出是否是出于 我要发布 界面传过来的标志数据
                boolean isEditMine = getArguments() != null && getArguments().getBoolean("isEditMine", false);
                //如果是表示  跳转到此页面是  因为  我要发布/  取消出于自己功能    就没这个 展示历史城市了
                if (!isEditMine) {
                    // The 推荐 entry and the history cities are shown only when the fragment was not
                    // opened with isEditMine set.
                    homeCheckCityTui.setVisibility(View.VISIBLE);
                    //显示最近选择过的城市
                    SaveCheckedCityHistoryUtil.getCityHistory(homeCheckCityHistoryCityOne, homeCheckCityHistoryCityTwo, homeCheckCityHistoryCityThree,
                            homeCheckCityHistoryLinear, homeCheckCityHistoryTag);
                }

                overseasCityList = new ArrayList<>();
                // A filled OverseasCityBeen table is used as it is; the tree below is built only
                // when that table is empty.
                overseasCityList = DataSupport.findAll(OverseasCityBeen.class);
                if (overseasCityList == null || overseasCityList.size() == 0) {
                    //获取所有大洲
                    List<CityStateBeen> cityStateList = DataSupport.findAll(CityStateBeen.class);
                    // Row order is a continent header, then each of its countries followed by that
                    // country's cities. Padding before and after each header keeps the header
                    // alone on its own row.
                    for (CityStateBeen cityStateBeen : cityStateList) {
                        // Pads to a row boundary so the continent header starts a new row. It
                        // adds 0–2 cells: size 7 gets 2 (to 9), while size 6 gets none.
                        addPlaceHolder(overseasCityList.size());
                        // Header rows use type 2, country and city rows use 3, and placeholders
                        // use -1. With 9 rows, the header takes cell 9 and the next addPlaceHolder
                        // adds 2, so the countries begin at cell 12.
                        overseasCityList.add(new OverseasCityBeen(cityStateBeen.getStateName(), cityStateBeen.getStateId(), 2));
                        //根据  state id 获取其中包含的所有国家
                        addPlaceHolder(overseasCityList.size());
                        //获取的  其中  coutrynumber 为 0  不添加
                        List<CityCountryBeen> cityCountryList = DataSupport.where("stateId = ?", "" + cityStateBeen.getStateId()).find(CityCountryBeen.class);
                        for (CityCountryBeen cityCountryBeen : cityCountryList) {
                            // Countries with id 0 are skipped together with their cities.
                            if (cityCountryBeen.getCountryId() != 0) {
                                //添加进去
                                overseasCityList.add(new OverseasCityBeen(cityCountryBeen.getCountryName(), cityCountryBeen.getCountryId(), 3));
                                //获取此国家 对应的 城市  list
                                List<CityBeen> cityBeenList = DataSupport.where("countryId = ?", "" + cityCountryBeen.getCountryId()).find(CityBeen.class);
                                for (CityBeen cityBeen : cityBeenList) {
                                    //添加进去
                                    overseasCityList.add(new OverseasCityBeen(cityBeen.getCityName(), cityBeen.getCityId(), 3));
                                }
                            }
                        }
                    }
                    // Pads the tail to a full row, so 10 rows get 2 placeholders and reach 12. The
                    // whole list, placeholders included, is then saved, so later opens skip this
                    // build.
                    addPlaceHolder(overseasCityList.size());//添加最后那个 占位的
                    //保存到数据库中
                    DataSupport.saveAll(overseasCityList);
                }

                homeCheckCityOverSeasRecyelerView.setHasFixedSize(true);
                homeCheckCityOverSeasRecyelerView.setNestedScrollingEnabled(false);
                // Three columns, matching the three-cell rows that addPlaceHolder pads to.
                homeCheckCityOverSeasRecyelerView.setLayoutManager(new FullyGridLayoutManager(getContext(), 3));
                overseasCityRecycAdapter = new OverseasCityRecycAdapter(getContext(), overseasCityList).setItemClickListener(this);
                homeCheckCityOverSeasRecyelerView.setAdapter(overseasCityRecycAdapter);
                // Applies a search that arrived before the rows existed.
                if (pendingSearchTxt != null) {
                    filterData(pendingSearchTxt);
                }
                break;
            case 2:
                if (overseasCityList == null) {
                    pendingSearchTxt = msg.getData().getString("searchTxt");
                    break;
                }
                filterData(msg.getData().getString("searchTxt"));
                break;
        }
    }

    /**
     * 添加占位的数据
     *
     * @param listSize
     */
    private void addPlaceHolder(int listSize) {
        //一排3个
        if (listSize != 0) {//list 为空时不占位
            //取个模
            int addSize = (3 - listSize % 3) % 3;
            // The outer % 3 turns a remainder of 0 into no padding instead of a full extra row.
            // Size 4 gets 2 and size 5 gets 1, while size 0 gets none, so the first header starts
            // at cell 0.
            for (int i = 0; i < addSize; i++) {
                // Each placeholder has an empty name, id 0 and type -1.
                overseasCityList.add(new OverseasCityBeen("", 0, -1));
            }
        }
    }

    /**
     * 点击选择city的 monitor
     *
     * @param cityName
     */
    @Override
    public void itemClickListener(String cityName) {
        try {
            // Grid taps end in the same saveCityHistory path as search-list and history taps;
            // exceptions are printed and swallowed.
            SaveCheckedCityHistoryUtil.saveCityHistory(cityName, checkedCityInterface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
