/*
 * Lets the user pick a country calling code from a list with a letter side bar. The list holds the
 * stored current choice, six hot entries, and every entry from the country_code_list_ch array in
 * "name*code" form. All of these are sorted together with CountryComparator. Tapping a row saves
 * "name*number" to preferences and returns the number to the caller as result 1.
 */
package com.melverio.talkshare.acty;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.login.adapter.CountrySortAdapter;
import com.melverio.talkshare.login.adapter.CountryComparator;
import com.melverio.talkshare.login.adapter.CountryModel;
import com.melverio.talkshare.login.adapter.CountrySortModel;
import com.melverio.talkshare.login.adapter.GetCountryNameSort;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.pinyin.util.CharacterParser;
import com.melverio.talkshare.pinyin.util.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 国家代码
 */

public class AreaCodeActivity extends BaseActy {
	private ListView lv_area;
	/**
	 * Used as the result code passed to setResult.
	 */
	private int AREA_CODE = 1;
	String TAG = "CountryActivity";

	private CharacterParser characterParserUtil;
	private CountryComparator pinyinComparator;
	private GetCountryNameSort countryChangeUtil;
	private SideBar sideBar;
	TextView dialog;
	private CountrySortAdapter adapter;
	private List<CountrySortModel> mAllCountryList;
	/**
	 * hotCountryArr and hotCodeArr are matched by index, and the loop in setHotData runs over
	 * hotCodeArr.length, so both arrays must stay the same length.
	 */
	String[] hotCountryArr = new String[] {"中国香港","中国台湾","中国澳门","加拿大","澳大利亚","美国"};
	String[] hotCodeArr = new String[] {"852","886","853","1","61","1"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area_code);
		pinyinComparator = new CountryComparator();
		countryChangeUtil = new GetCountryNameSort();
		characterParserUtil = new CharacterParser();
		initView();
		setCountryList();
		setBar();
	}

	private void setBar() {
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				// The adapter returns -1 when no row starts with the touched letter, and the list
				// is then left where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if(position != -1){
					lv_area.setSelection(position);
				}
				
			}
		});
	}

	private void initView() {
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		
		lv_area = (ListView) findViewById(R.id.lv_area);
		adapter = new CountrySortAdapter(AreaCodeActivity.this);
		lv_area.setAdapter(adapter);
		
		//单击国家
		lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The position is used as an index into mAllCountryList. This relies on the
				// adapter showing that list in its sorted order.
				CountryModel countryModel = mAllCountryList.get(position);
				Intent intent = new Intent();
				// Saved in the same "name*number" form that setCurrentData splits on the next
				// visit.
				SharedPreferencesUtil.setAreaCode(getApplicationContext(), countryModel.countryName + "*"+countryModel.countryNumber);
				intent.putExtra("countryNumber",countryModel.countryNumber);
				setResult(AREA_CODE, intent);
				AreaCodeActivity.this.finish();
			}
		});
	}
	
	@SuppressWarnings("unchecked")
	private void setCountryList() {
		mAllCountryList =  new ArrayList<CountrySortModel>();
		setCurrentData();
		setHotData();
		String[] countryList = getResources().getStringArray(R.array.country_code_list_ch);
		int length = countryList.length;
		for (int i = 0; i < length; i++) {
			// The "*" is escaped because split takes a regex. For "name*+852", the name is "name"
			// and the number becomes "852" after "+" is removed and the value is trimmed.
			String[] country = countryList[i].split("\\*");
			String countryName = country[0];
			String countryNumber = country[1];
			String countrySortKey = characterParserUtil.getSelling(countryName);
			 // 根据汉字转换成的 汉语拼音首字母设置其首字母
            CountrySortModel countrySortModel = new CountrySortModel(countryName,countryNumber.replace("+", "").trim(), countrySortKey);
			String sortLetter = countryChangeUtil.getSortLetterBySortKey(countrySortKey);
			//当汉字转拼音转化不理想时，再根据汉字本身获取首汉字
			if(sortLetter == null){
				sortLetter = countryChangeUtil.getSortLetterBySortKey(countryName);
			}
			countrySortModel.sortLetters = sortLetter;
			mAllCountryList.add(countrySortModel);
		}
		// The "current" and "hot" rows are sorted together with the rest, so where they appear
		// depends on how CountryComparator orders their sort letters.
		Collections.sort(mAllCountryList, pinyinComparator);
		adapter.updateListView(mAllCountryList);
		adapter.notifyDataSetChanged();
		Log.e(TAG, "changdu"+mAllCountryList.size());
	}

	private void setCurrentData() {
		// The stored value must contain "*", otherwise reading index 1 of the split throws.
		String countryFirst = SharedPreferencesUtil.getAreaCode(AreaCodeActivity.this);
		String[] countryNameFirst = countryFirst
				.split("\\*");
		String countryName = countryNameFirst[0];
		String countryNumber = countryNameFirst[1];
		characterParserUtil.getSelling(countryName);
		// The "+" is stripped from the stored number, the same as for list entries.
		CountrySortModel countrySortModelFirst = new CountrySortModel(countryName,countryNumber.replace("+", "").trim(), "当前");
		countrySortModelFirst.sortLetters = "当前";
		mAllCountryList.add(countrySortModelFirst);
	}

	private void setHotData() {
		for (int i = 0; i < hotCodeArr.length; i++) {
			CountrySortModel countrySortModel = new CountrySortModel(hotCountryArr[i], hotCodeArr[i], "热门");
			countrySortModel.sortLetters = "热门";
			mAllCountryList.add(countrySortModel);
		}
	}
}
