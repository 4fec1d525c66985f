/*
 * Backs a ListView of cities from a List<CityBeen> and can show a letter header above the first
 * city of each group. Each city is grouped by the upper-cased first character of its FiretName.
 * getView shows the header only where the row's position equals the first position that has the
 * same letter, so each letter gets a single header only when the list is already ordered by that
 * letter.
 */
package com.melverio.talkshare.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.home.been.CityBeen;

import java.util.List;

/**
 * 城市列表 显示城市的字母分组头
 */
@SuppressLint("DefaultLocale")
public class DomesticCityAdapter extends BaseAdapter implements SectionIndexer {
    private Context ct;
    private List<CityBeen> data;
    /**
     * When this is false, every header is hidden whatever the grouping.
     */
    private boolean showGroup;//是否显示字母索引分组


    public DomesticCityAdapter(Context ct, List<CityBeen> datas, boolean showGroup) {
        this.ct = ct;
        this.data = datas;
        this.showGroup = showGroup;
    }

    //刷新list的数据
    public void updateListView(List<CityBeen> list) {
        // The adapter keeps the caller's list itself, not a copy, so later changes to that list
        // show on the next redraw.
        this.data = list;
        notifyDataSetChanged();
    }

    /**
     * @param city
     * @Description 移除一个城市
     */
    public void remove(CityBeen city) {
        // Removes the first element that equals city by its equals method.
        data.remove(city);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Recycled rows reuse the holder kept in the tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.ct).inflate(R.layout.check_city_item_domestic, null);
            viewHolder = new ViewHolder();
            viewHolder.group_title = (TextView) convertView.findViewById(R.id.catalog);
            viewHolder.column_title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 根据position获取数据
        CityBeen cityBean = this.data.get(position);
        String name = cityBean.getCityName();
        viewHolder.column_title.setText(name);
        if (showGroup) {
            int currentLetter = getSectionForPosition(position);
            // 若当前position等于本组第一次出现的position,则显示该组别title
            if (position == getPositionForSection(currentLetter)) {
                viewHolder.group_title.setVisibility(View.VISIBLE);
                viewHolder.group_title.setText(cityBean.getFiretName());
            } else {
                viewHolder.group_title.setVisibility(View.GONE);
            }
        } else {
            viewHolder.group_title.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView group_title;// 中文组别
        TextView column_title;// 城市名称

    }

    @Override
    public int getSectionForPosition(int position) {// 根据Item的位置返回tag的值
        // The section code is the char value of FiretName's upper-cased first letter, e.g. 'b' gives 66.
        // An empty FiretName throws.
        return this.data.get(position).getFiretName().toUpperCase().charAt(0);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public int getPositionForSection(int section) {// 根据组别的Tag返回第一次出现该组Item的位置
        // Linear scan on every call, which returns -1 when no city starts with that letter.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = this.data.get(i).getFiretName();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section array is provided.
        return null;
    }

}
