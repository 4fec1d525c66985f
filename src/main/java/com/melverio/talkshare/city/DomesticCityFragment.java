/*
 * Shows a header of the current and up to three recent cities above a sorted list of domestic
 * cities, with a second list for search results. A Handler message builds the view and polls the
 * database every half second until the city list has rows. The sidebar, search box and list clicks
 * all feed saveCheckedCity, which reorders the saved history, stores it and returns the chosen
 * city to the hosting activity. The history buttons and onClick share one index mapping that
 * depends on how many history entries exist.
 */
package com.melverio.talkshare.city;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.melverio.tlkshare.pinyin.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** 国内城市 */
public class DomesticCityFragment extends BaseUtilFrag implements View.OnClickListener,AdapterView.OnItemClickListener{
	private View mView;
	private ListView mListView,search_lv_contacts;
	private CharacterParser characterParser;
	private ItemBeanAdapter adapter,searchAdapter;
	private ArrayList<CityInfoHasCountry> mAllCityList;
	private ArrayList<CityInfoHasCountry> historyList;
	private String nowLocalId ;
	private CityInfoHasCountry nowLocal;
	private View headView;
	private TextView history_tag ;
	private LinearLayout history_liner;
	private Button now_location,history_location_One,history_location_Two,history_location_Three;
	private PinyinComparator pinyinComparator;
	/**
	 * Message 8 is the only message handled; it runs initView on the thread that owns the handler,
	 * both for the first build and for each retry.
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.domestic_city,container, false);
		// 初始化数据
		handler.sendEmptyMessage(8);
		return mView;
	}

	private void initView() {
		// 反复查询，直到数据库返回城市数据
		mAllCityList = JxDao.getInstance(getActivity()).queryCityList("0", false,false);
		// While the city list is null or empty, message 8 is posted again after half a second and
		// initView returns; it does not continue until the list has data.
		if(mAllCityList==null||mAllCityList.size()==0){
			handler.sendEmptyMessageDelayed(8, 500);
			return;
		}
		// Duplicates are removed before sorting, so each city appears once in the main list.
		mAllCityList=MapUtils.removeDuplicteUsers(mAllCityList);
		historyList =  JxDao.getInstance(getActivity()).queryCityList("0", false,true);
		nowLocal = JxDao.getInstance(getActivity()).queryCityInfo(nowLocalId);
		// The current location comes from the id given to setNowLocalId; if the query cannot
		// resolve it, the location button is hidden.
		headView =View.inflate(getActivity(),R.layout.check_city_list_head, null);
		history_tag = (TextView) headView.findViewById(R.id.history_tag);
		history_liner = (LinearLayout) headView.findViewById(R.id.history_liner);
		now_location = (Button) headView.findViewById(R.id.now_location);
		history_location_One = (Button) headView.findViewById(R.id.history_location_One);
		history_location_Two = (Button) headView.findViewById(R.id.history_location_Two);
		history_location_Three = (Button) headView.findViewById(R.id.history_location_Three);
		mListView = (ListView) mView.findViewById(R.id.lv_contacts);
		search_lv_contacts =  (ListView) mView.findViewById(R.id.search_lv_contacts);
		// The header takes list position 0, so every adapter index in the main list is one less
		// than the ListView position. saveCheckedCity relies on this offset.
		mListView.addHeaderView(headView);
		pinyinComparator = new PinyinComparator();
		// Sorting by PinyinComparator puts cities with the same first letter next to each other.
		// ItemBeanAdapter's section lookup returns the first row that matches a letter, so it
		// depends on this order.
		Collections.sort(mAllCityList,pinyinComparator);
		adapter = new ItemBeanAdapter(getActivity(), mAllCityList,true);
		mListView.setAdapter(adapter);
		
		if(nowLocal!=null){
			now_location.setText(nowLocal.getCity_name());
		}else{
			now_location.setVisibility(View.GONE);
		}
		// The history label and row are made visible only when at least one history entry exists.
		if(historyList!=null&&historyList.size()!=0){
			history_tag.setVisibility(View.VISIBLE);
			history_liner.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < historyList.size(); i++) {
			CityInfoHasCountry history = historyList.get(i);
			String cityName ;
			if(TextUtils.isEmpty(history.getCity_name())){
				cityName = history.getCountry_name();
			}else{
				cityName = history.getCity_name();
			}
			// The newest entry goes on button One. With three entries [A,B,C], A goes on Three, B
			// on Two and C on One. With fewer than three, entries 0 and 1 fill One and Two in
			// order.
			switch (i) {
			case 0:
				(historyList.size()<3?history_location_One:history_location_Three).setText(cityName);
				(historyList.size()<3?history_location_One:history_location_Three).setVisibility(View.VISIBLE);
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
		
		// The raw ListView position is passed on, and saveCheckedCity subtracts one for the
		// header.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				saveCheckedCity(position,false,false,false);
			}
		});
		
		history_location_One.setOnClickListener(this);
		history_location_Two.setOnClickListener(this);
		history_location_Three.setOnClickListener(this);
		now_location.setOnClickListener(this);
		// The search list has no header, so its clicks reach this fragment's onItemClick with
		// isSearch set and no offset.
		search_lv_contacts.setOnItemClickListener(this);
	}

	@Override
	protected void lazyLoad() {

	}

	@Override
	public void onDestroyView() {
		// Dropping pending message 8 stops the retry loop from calling initView after the view is
		// gone.
		handler.removeMessages(8);
		super.onDestroyView();
	}

	/** 设置当前定位城市 */
	public void setNowLocalId(String nowLocalId){
		this.nowLocalId = nowLocalId;
	}
	
	/** 输入框文字改变 */
	public void searchCity(String inputCity) {
		filterData(inputCity);
	}

	/** 边栏首字母触摸事件 */
	public void setSideBarListener(String headWord) {
		// The letter's first row in the adapter is shifted by the header count. For example,
		// adapter index 5 becomes list position 6.
		int position = adapter.getPositionForSection(headWord.charAt(0));
		if (position != -1) {
			mListView.requestFocusFromTouch();
			mListView.setSelection(position + mListView.getHeaderViewsCount());
		}
	}
	
	/** 过滤数据 */
	private void filterData(String filterStr) {
		if (characterParser == null) {
			characterParser = CharacterParser.getInstance();
		}
		List<CityInfoHasCountry> filterDateList = new ArrayList<CityInfoHasCountry>();
		// An empty query brings back the full list and hides the search results.
		if (TextUtils.isEmpty(filterStr)) {
			mListView.setVisibility(View.VISIBLE);
			search_lv_contacts.setVisibility(View.GONE);
		} else {
			filterDateList.clear();
			for (CityInfoHasCountry sortModel : mAllCityList) {
				String name = sortModel.getCity_name();
				// A city matches if its name contains the query, or if the string returned by
				// characterParser.getSelling for the name starts with the query.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())
						) {
					filterDateList.add(sortModel);
				}
			}
			// The search adapter is created on the first non-empty query. Later queries replace
			// its data through updateListView.
			if(searchAdapter==null){
				searchAdapter=new ItemBeanAdapter(getActivity(), filterDateList,false);
				search_lv_contacts.setAdapter(searchAdapter);
			}else{
				searchAdapter.updateListView(filterDateList);
			}
			mListView.setVisibility(View.GONE);
			search_lv_contacts.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.now_location:
			saveCheckedCity(0,false,false,true);
			break;
		case R.id.history_location_One:
			// These indexes follow the button mapping in initView: button One holds entry 2 when
			// there are three entries, and entry 0 otherwise.
			saveCheckedCity(historyList.size()<3?0:2,true,false,false);
			break;
		case R.id.history_location_Two:
			saveCheckedCity(1,true,false,false);
			break;
		case R.id.history_location_Three:
			saveCheckedCity(0,true,false,false);
			break;
		}
	}

	/** 检查点击的城市名是否已存在于history，并保存返回  */
	private void saveCheckedCity(int position, boolean isHistory, boolean isSearch,
			boolean isLocal) {
		boolean hasSame = false;
		// The picked city is read before the loop below reorders historyList. Reading
		// historyList.get(position) afterwards could return a different entry.
		CityInfoHasCountry checkedCity = isLocal ?nowLocal : isHistory ?  historyList.get(position) :  ((CityInfoHasCountry)(isSearch?searchAdapter:adapter).getItem(isSearch?position:position-1));
		// A city already in history is moved to the end so it becomes newest. For
		// example, [A,B,C] with A picked becomes [B,C,A].
		for (int i = 0; i < historyList.size(); i++) {
			if(historyList.get(i).getCity_id().equals(isLocal ?nowLocal.getCity_id() : isHistory ?  historyList.get(position).getCity_id() : ((CityInfoHasCountry)(isSearch?searchAdapter:adapter).getItem(isSearch?position:position-1)).getCity_id())){
				CityInfoHasCountry history = historyList.remove(i);
				historyList.add(history);
				hasSame = true;
				break;
			}
		}
		// History is capped at three. A new pick with three entries drops index 0, the oldest, so
		// [A,B,C] plus D becomes [B,C,D].
		if(historyList.size()!=0){
			if(historyList.size()>=3){
				if(!hasSame){
					historyList.remove(0);
				}
			}
		}
		if(!hasSame){
			historyList.add(isLocal ?nowLocal : isHistory ?  historyList.get(position) :  (CityInfoHasCountry) (isSearch?searchAdapter:adapter).getItem(isSearch?position:position-1));
		}
		// The updated history is stored before the chosen city is returned under the key checkCity
		// with result code 1001 and the activity closes.
		JxDao.getInstance(getActivity()).insertHistoryCityInfo(historyList);
		Intent mIntent=new Intent();
		mIntent.putExtra("checkCity",checkedCity);
		getActivity().setResult(1001, mIntent);
		getActivity().finish();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		saveCheckedCity(position,false,true,false);
	}

}
