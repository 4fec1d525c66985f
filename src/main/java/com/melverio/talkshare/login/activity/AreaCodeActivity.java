/*
 * Lets the user pick a dialing code from an indexed country list and returns it to the caller. The
 * list is built in one pass: one current-location entry, six hot entries, then every entry of a
 * string-array resource with a pinyin sort key and index letter. The whole list is then sorted and
 * handed to the adapter. The side bar jumps to the first row for a touched letter, and tapping a
 * row finishes with that row's code in the extra "countryNumber" and result code 1001.
 */
package com.melverio.talkshare.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.R;
import com.melverio.talkshare.login.adapter.CountryComparator;
import com.melverio.talkshare.login.adapter.CountryModel;
import com.melverio.talkshare.login.adapter.CountrySortAdapter;
import com.melverio.talkshare.login.adapter.CountrySortModel;
import com.melverio.talkshare.login.adapter.GetCountryNameSort;
import com.melverio.talkshare.pinyin.util.CharacterParser;
import com.melverio.talkshare.pinyin.util.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AreaCodeActivity extends BaseActivity {

    private SideBar sideBar;
    TextView dialog;
    private ListView lv_area;
    private CountrySortAdapter adapter;

    /**
     * These are parallel arrays: setHotData walks them by hotCodeArr's length, so both must keep
     * the same length and index i of one must belong to index i of the other.
     */
    String[] hotCountryArr = new String[]{"中国香港", "中国台湾", "中国澳门", "加拿大", "澳大利亚", "美国"};
    String[] hotCodeArr = new String[]{"852", "886", "853", "1", "61", "1"};
    private CountryComparator pinyinComparator;
    private GetCountryNameSort countryChangeUtil;
    private List<CountrySortModel> mAllCountryList;
    private CharacterParser characterParserUtil;


    @Override
    public int getContentViewId() {
        return R.layout.activity_area_code;
    }

    @Override
    public void initView() {
        sideBar = findViewById(R.id.sidrbar);
        dialog = findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        lv_area =  findViewById(R.id.lv_area);
        // setCountryList writes into this adapter, so it must exist before obtainData runs.
        adapter = new CountrySortAdapter(this);
        lv_area.setAdapter(adapter);
    }

    //设置右侧触摸监听
    private void setBar() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A position of -1 means no row starts with that letter, so the list is left where
                // it is.
                if (position != -1) {
                    lv_area.setSelection(position);
                }

            }
        });
    }


    @Override
    protected void obtainData() {
        BaseApplication.getInstance().addActivity(this);
        pinyinComparator = new CountryComparator();
        countryChangeUtil = new GetCountryNameSort();
        characterParserUtil = new CharacterParser();
        setCountryList();
        setBar();
    }

    @Override
    protected void initEvent() {
        lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes mAllCountryList directly, which relies on the adapter
                // showing rows in the order of the list passed to updateListView.
                CountryModel countryModel = mAllCountryList.get(position);
                Intent intent = new Intent();
                intent.putExtra("countryNumber", countryModel.countryNumber);
                // Callers match on request code 1001 and read this extra. Leaving without setting
                // a result gives them null data, so their code stays unchanged.
                setResult(1001, intent);
                finish();
            }
        });
    }

    /**
     * 给list赋值
     */
    private void setCountryList() {
        // Insertion order here is only the order before sorting. The final position of the "当前"
        // and "热门" rows is decided by pinyinComparator.
        mAllCountryList = new ArrayList<>();
        setCurrentData();
        setHotData();


        String[] countryList = getResources().getStringArray(R.array.country_code_list_ch);
        for (String countryEntry : countryList) {
            // Each entry has the form name*code. For example, "Name*+852" splits into "Name" and
            // "+852", and the code is stored as "852". An entry without "*" would throw
            // ArrayIndexOutOfBoundsException at country[1].
            String[] country = countryEntry.split("\\*");
            String countryName = country[0];
            String countryNumber = country[1];
            String countrySortKey = characterParserUtil.getSelling(countryName);
            CountrySortModel countrySortModel = new CountrySortModel(countryName, countryNumber.replace("+", "").trim(), countrySortKey);

            String sortLetter = countryChangeUtil.getSortLetterBySortKey(countrySortKey);
            // When the pinyin key yields no letter, the lookup is retried with the raw name.
            if (null == sortLetter) {
                sortLetter = countryChangeUtil.getSortLetterBySortKey(countryName);
            }

            countrySortModel.sortLetters = sortLetter;
            mAllCountryList.add(countrySortModel);
        }

        Collections.sort(mAllCountryList, pinyinComparator);
        adapter.updateListView(mAllCountryList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加当前所在国家
     */
    private void setCurrentData() {
        String countryName = "中国";
        String countryNumber = "+86";
        // The code is stored as "86" with the "+" stripped, matching the format of the resource
        // entries.
        CountrySortModel countrySortModelFirst = new CountrySortModel(countryName, countryNumber.replace("+", "").trim(), "当前");
        countrySortModelFirst.sortLetters = "当前";

        mAllCountryList.add(countrySortModelFirst);
    }

    /**
     * 添加热门国家和地区
     */
    private void setHotData() {
        for (int i = 0; i < hotCodeArr.length; i++) {
            CountrySortModel countrySortModel = new CountrySortModel(hotCountryArr[i], hotCodeArr[i], "热门");
            countrySortModel.sortLetters = "热门";

            mAllCountryList.add(countrySortModel);
        }
    }
}
