/*
 * Shows the cities returned by JxDao grouped by state name, with a header holding the current city
 * and up to three recent cities, and a second list for search results. Loading is deferred:
 * onActivityCreated posts message 8, and the handler then runs initView, which reads the cities,
 * the history and the current city from JxDao, builds the groups and binds the header buttons.
 * searchCity switches between the grouped list and the search list. Every pick, whether from a
 * group, a header button or a search row, goes through saveCheckedCity, which updates and stores
 * the recent list, returns the city to the activity with result code 1001 and finishes it.
 */
package com.melverio.talkshare.city;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.database.JxDao;
import com.melverio.talkshare.frag.BaseUtilFrag;
import com.melverio.talkshare.utils.MapUtils;
import com.melverio.talkshare.pinyin.util.CharacterParser;

import java.util.ArrayList;
import java.util.List;

/*最近访问保留最近3条记录

状态固定为0  */
public class AbroadCityFragment extends BaseUtilFrag implements ItemCountryAdapter.ItemClickListener, View.OnClickListener,AdapterView.OnItemClickListener {
    private View mView;
    private ListView listView;
    private ArrayList<CityInfoHasCountry> mAllCityList;
    /**
     * Recent cities in stored order. saveCheckedCity appends picks at the end and drops index 0
     * when a new pick meets three entries, so index 0 is the oldest.
     */
    private ArrayList<CityInfoHasCountry> historyList;
    private CharacterParser characterParser;
    private ListView search_lv_contacts;
    private View headView;
    private ItemBeanAdapter searchAdapter;
    private ItemAbroadAdapter itemAbroadAdapter;
    /**
     * One group per distinct state name, in the order each state first appears in mAllCityList.
     */
    private ArrayList<GroupAbroad> groupAbroadsList;
    private String nowLocalId; /*本地设置城市的id*/
    private CityInfoHasCountry nowLocal; /*本地设置城市的信息*/
    private Button now_location; /*当前位置*/
    private Button history_location_One; /*历史位置1*/
    private Button history_location_Two; /*历史位置2*/
    private Button history_location_Three; /*历史位置3*/
    private TextView history_tag; /*历史位置图标*/
    private LinearLayout history_liner; /*历史位置布局*/

    /**
     * Bound to the looper of the thread that creates the fragment, so message 8 runs initView on
     * that thread after onActivityCreated has returned.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 8:
                    initView();
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.check_abroad_city, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView reads nowLocalId, so setNowLocalId has to be called before this message is
        // handled, as CheckCityActivity does before the fragment is added.
        handler.sendEmptyMessage(8);
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Linear search of groupAbroadsList by group name, returning the index or -1. It is called
     * once per city, so grouping costs about cities times groups comparisons.
     */
    private  int getStateIndex(String stateName){
        for(int i=0;i<groupAbroadsList.size();i++){
            if(stateName.equals(groupAbroadsList.get(i).getName())){
                return i;
            }
        }
        return -1;
    }


    /**
     * Must run after onCreateView, because it looks up both lists inside mView.
     */
    private void initView() {
        // 从数据库获得城市数据
        mAllCityList = JxDao.getInstance(getActivity()).queryCityList("0",true,false);
        // An empty result is queried once more, and an empty list is used if still nothing comes
        // back.
        if (mAllCityList == null || mAllCityList.size()== 0){
            mAllCityList = JxDao.getInstance(getActivity()).queryCityList("0",true,false);
        }
        if (mAllCityList == null){
            mAllCityList = new ArrayList<CityInfoHasCountry>();
        }
        mAllCityList = MapUtils.removeDuplicteUsers(mAllCityList);
        // 获取最近的城市
        historyList = JxDao.getInstance(getActivity()).queryCityList("0",false,true);
        // 获取本地城市
        nowLocal = JxDao.getInstance(getActivity()).queryCityInfo(nowLocalId);
        // now_location's text comes from nowLocal, so a missing city is looked up once more.
        if (nowLocal == null){
           nowLocal = JxDao.getInstance(getActivity()).queryCityInfo(nowLocalId);
        }
        // 加载headview
        headView = View.inflate(getActivity(), R.layout.check_city_list_head, null);
        now_location = (Button) headView.findViewById(R.id.now_location);
        history_tag = (TextView) headView.findViewById(R.id.history_tag);
        history_liner = (LinearLayout) headView.findViewById(R.id.history_liner);
        history_location_One = (Button) headView.findViewById(R.id.history_location_One);
        history_location_Two = (Button) headView.findViewById(R.id.history_location_Two);
        history_location_Three = (Button) headView.findViewById(R.id.history_location_Three);
        listView = (ListView) mView.findViewById(R.id.abroadGrid);
        search_lv_contacts = (ListView) mView.findViewById(R.id.search_lv_contacts);

        // The header is added before setAdapter, which ListView requires on older Android
        // versions.
        listView.addHeaderView(headView);
        // Without a current city the button keeps its layout text and gets no click listener, so
        // onClick never sees now_location while nowLocal is null.
        if (nowLocal != null) {
            now_location.setText(nowLocal.getCity_name());
            now_location.setOnClickListener(this);
        }
        groupAbroadsList = new ArrayList<GroupAbroad>();
        // Each city is appended to its state's group in list order. For example, states [X, Y, X]
        // give group X with two cities followed by group Y with one.
        for (CityInfoHasCountry info: mAllCityList){
         int  index= getStateIndex(info.getState_name());
         if(-1 == index){
             GroupAbroad groupAbroad = new GroupAbroad();
             groupAbroad.setName(info.getState_name());
             ArrayList<CityInfoHasCountry> list =  new ArrayList<CityInfoHasCountry>();
             list.add(info);
             groupAbroad.setValues(list);
             groupAbroadsList.add(groupAbroad);
         }else {
             List<CityInfoHasCountry> valuesList = groupAbroadsList.get(index).getValues();
             valuesList.add(info);
             groupAbroadsList.get(index).setValues(valuesList);
         }
        }
        itemAbroadAdapter = new ItemAbroadAdapter(getActivity(),groupAbroadsList);
        itemAbroadAdapter.setItemClickListener(this);
        listView.setAdapter(itemAbroadAdapter);

        // The history row is made visible only when there is at least one recent city; otherwise
        // it keeps the visibility set in the layout.
        if(historyList != null && historyList.size() !=0 ){
            history_tag.setVisibility(View.VISIBLE);
            history_liner.setVisibility(View.VISIBLE);
        }
        // Entries without a city name show their country name. The button used depends on the
        // count: with three entries, index 0 (oldest) goes to Three, 1 to Two and 2 (newest) to
        // One; with one or two entries, index 0 goes to One and 1 to Two. Indexes past 2 get no
        // button, and onClick reverses this same mapping.
        for(int i=0 ;i<historyList.size(); i++){
            CityInfoHasCountry  history = historyList.get(i);
            String cityName =  TextUtils.isEmpty(history.getCity_name()) ?  history.getCountry_name() : history.getCity_name();
            switch (i){
                case 0:
                    Button textbutton  =historyList.size() < 3 ? history_location_One:history_location_Three ;
                    textbutton.setText(cityName);
                    textbutton.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    history_location_Two.setText(cityName);
                    history_location_Two.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    history_location_One.setText(cityName);
                    history_location_One.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Listeners are set on all three buttons even when they are hidden; onClick maps each one
        // back to a history index.
        history_location_One.setOnClickListener(this);
        history_location_Two.setOnClickListener(this);
        history_location_Three.setOnClickListener(this);
        search_lv_contacts.setOnItemClickListener(this);
    }


    /**
     * Called from the activity's text watcher. It depends on initView having run, because
     * filterData uses listView and mAllCityList.
     */
    public void searchCity(String inputCity) {
        filterData(inputCity);
    }

    /**
     * An empty string restores the grouped list. Otherwise a city matches when its name contains
     * the input anywhere, or when the getSelling form of its name starts with the input. The
     * search adapter is created on the first search and refreshed with updateListView after that.
     */
    private void filterData(String filterStr) {
        if (characterParser == null) {
            characterParser = CharacterParser.getInstance();
        }
        List<CityInfoHasCountry> filterDateList = new ArrayList<CityInfoHasCountry>();
        if (TextUtils.isEmpty(filterStr)) {
            listView.setVisibility(View.VISIBLE);
            search_lv_contacts.setVisibility(View.GONE);
        } else {
            filterDateList.clear();
            for (CityInfoHasCountry sortModel : mAllCityList) {
                String name = sortModel.getCity_name();
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
            if (searchAdapter == null) {
                searchAdapter = new ItemBeanAdapter(getActivity(), filterDateList,false);
                search_lv_contacts.setAdapter(searchAdapter);
            } else {
                searchAdapter.updateListView(filterDateList);
            }
            listView.setVisibility(View.GONE);
            search_lv_contacts.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void itemClick(CityInfoHasCountry cityInfoHasCountry) {
        saveCheckedCity(0,false, cityInfoHasCountry,false,false);
    }

    /**
     * Must be called before initView runs, because the id is used only there to look up nowLocal.
     */
    public void setNowLocalId(String id){
        nowLocalId = id;
    }

    @Override
    public void onClick(View view) {
        // History positions mirror the mapping in initView. One is index 0 with fewer than three
        // entries and index 2 with three or more, Two is index 1, and Three is index 0.
        switch (view.getId()){
            case R.id.now_location: // 当前位置
                saveCheckedCity(0,false,null,false,true);
                break;
            case R.id.history_location_One: // 历史位置1
                int position = historyList.size() < 3 ? 0:2;
                saveCheckedCity(position,true,null,false,false);
                break;
            case R.id.history_location_Two: // 历史位置2
                saveCheckedCity(1,true,null,false,false);
                break;
            case R.id.history_location_Three: // 历史位置3
                saveCheckedCity(0,true,null,false,false);
                break;
        }
    }

    /**
     * Records the chosen city in the recent list and returns it to the calling activity. The flags
     * pick the source: isLocal uses nowLocal, isHistory uses historyList[position], isSearch uses
     * the search adapter's row, and otherwise the passed city is used. nowCityCheck is read before
     * the list is reordered, because a history position refers to the order before any move.
     */
    private  void  saveCheckedCity(int position,boolean isHistory, CityInfoHasCountry cityInfoHasCountry, boolean isSearch, boolean isLocal){
        boolean  isHasSame = false; //判断是否已经在旧的位置里面
        //选择当前的城市
        CityInfoHasCountry nowCityCheck = isLocal ? nowLocal : (isHistory ? historyList.get(position):(isSearch ? (CityInfoHasCountry) searchAdapter.getItem(position):cityInfoHasCountry));
        //修改当前的选项位置
        for(int i=0; i<historyList.size(); i++){
            if(historyList.get(i).getCity_id().equals(isLocal ? nowLocal.getCity_id():(isHistory ? historyList.get(position).getCity_id():(isSearch ? ((CityInfoHasCountry)searchAdapter.getItem(position)).getCity_id():cityInfoHasCountry.getCity_id())))){
                CityInfoHasCountry history = historyList.remove(i);
                historyList.add(history);
                isHasSame = true;
                break;
            }
        }
        // 限制最近城市为3
        if(historyList.size() != 0  && historyList.size() >= 3 && !isHasSame){
            historyList.remove(0);
        }
        if(!isHasSame){
            historyList.add(isLocal ? nowLocal : (isHistory ? historyList.get(position):(isSearch ? (CityInfoHasCountry) searchAdapter.getItem(position):cityInfoHasCountry)));
        }
        //保存回调数据返回上层
        JxDao.getInstance(getActivity()).insertHistoryCityInfo(historyList);
        Intent mIntent = new Intent();
        mIntent.putExtra("checkCity", nowCityCheck);
        // The caller receives the chosen city under the extra "checkCity" with result code 1001.
        // Finishing here closes the whole activity, including the domestic tab.
        getActivity().setResult(1001, mIntent);
        getActivity().finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Search rows come from a list that has no header, so i indexes searchAdapter directly.
        saveCheckedCity(i,false, null,true,false);
    }
}
