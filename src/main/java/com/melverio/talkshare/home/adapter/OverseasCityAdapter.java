/*
 * Backs an AdapterView list of cities with one row per element, each row holding a catalog header
 * and a title. When showGroup is true, getView gets a row's letter code from getSectionForPosition
 * and then the first row with that code from getPositionForSection. Only that first row shows its
 * header, so the list must already be grouped by first letter.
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
import com.melverio.talkshare.home.been.OverseasCityBeen;

import java.util.List;

@SuppressLint("DefaultLocale")
public class OverseasCityAdapter extends BaseAdapter implements SectionIndexer {
    // 上下文
    private Context ct;
    // 城市列表
    private List<OverseasCityBeen> data = null;
    // 展示分组
    private boolean showGroup;

    public OverseasCityAdapter(Context ct, List<OverseasCityBeen> list, boolean showGroup) {
        this.ct = ct;
        this.data = list;
        this.showGroup = showGroup;
    }

    /**
     * 更新View列表
     */
    public void updateListView(List<OverseasCityBeen> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    /**
     * 移除指定城市
     */
    public void remove(OverseasCityBeen city) {
        // Removes the first element equal to city from the caller's own list, since data is held
        // by reference. notifyDataSetChanged runs even when nothing matched.
        data.remove(city);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder vh;
        // A recycled row carries its ViewHolder in the tag, so the findViewById lookups run only
        // for freshly inflated rows.
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(ct).inflate(R.layout.check_city_item_domestic, null);
            vh.group_title = view.findViewById(R.id.catalog);
            vh.column_title = view.findViewById(R.id.title);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        OverseasCityBeen cityBean = data.get(position);
        String name = cityBean.getCityName();
        vh.column_title.setText(name);

        if (showGroup) {
            // 根据position获取分类的首字母的char ascii值
            int section = getSectionForPosition(position);
            // 如果当前位置等于该分类首字母的Char的位置，则认为此位置为该分类的第一个位置
            if (position == getPositionForSection(section)) {

                // Example: first names starting b, b, c give codes 66, 66, 67, so rows 0 and 2
                // show a header and row 1 hides it. The header text is the row's whole
                // getFiretName value.
                vh.group_title.setVisibility(View.VISIBLE);
                vh.group_title.setText(cityBean.getFiretName());
            } else {
                // GONE rather than INVISIBLE, so a recycled row that once showed a header takes no
                // space for it.
                vh.group_title.setVisibility(View.GONE);
            }
        } else {
            vh.group_title.setVisibility(View.GONE);
        }

        return view;
    }

    static class ViewHolder {
        TextView group_title;
        TextView column_title;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the upper-cased first letter's char code, for example 'a' gives 65. An
        // empty first name throws.
        return data.get(position).getFiretName().toUpperCase().charAt(0);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public int getPositionForSection(int sectionIndex) {
        // This is a scan from the top, so with grouping on, each getView call costs time in
        // proportion to the list size. It returns -1 when no row has that code.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = data.get(i).getFiretName();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
