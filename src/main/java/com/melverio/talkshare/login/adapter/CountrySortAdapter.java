package com.melverio.talkshare.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melverio.talkshare.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 国家区号列表；每组第一项显示分组字母
 */
public class CountrySortAdapter extends BaseAdapter implements SectionIndexer {

    private final Context mContext;
    private List<CountrySortModel> mList = new ArrayList<>();

    public CountrySortAdapter(Context context) {
        this.mContext = context;
    }

    public void updateListView(List<CountrySortModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CountrySortModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_area_code, null);
        }
        CountrySortModel model = mList.get(position);
        TextView letter = (TextView) convertView.findViewById(R.id.country_catalog);
        if (position == getPositionForSection(getSectionForPosition(position))) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(model.sortLetters);
        } else {
            letter.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.country_name)).setText(model.countryName);
        ((TextView) convertView.findViewById(R.id.country_number)).setText("+" + model.countryNumber);
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * 分组字母第一次出现的位置，没有时为 -1
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).sortLetters;
            if (sortStr != null && sortStr.length() > 0 && sortStr.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        String sortStr = mList.get(position).sortLetters;
        return sortStr == null || sortStr.isEmpty() ? -1 : sortStr.charAt(0);
    }
}
