package com.melverio.talkshare.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melverio.talkshare.search.been.SearchHotWord;

import java.util.List;

/**
 * 热搜榜: one row per hot search word.
 */
public class HotSearchListAdapter extends BaseAdapter {
    private Context context;
    private List<SearchHotWord> hotSearchList;

    public HotSearchListAdapter(Context context, List<SearchHotWord> hotSearchList) {
        this.context = context;
        this.hotSearchList = hotSearchList;
    }

    @Override
    public int getCount() {
        return hotSearchList == null ? 0 : hotSearchList.size();
    }

    @Override
    public Object getItem(int position) {
        return hotSearchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(hotSearchList.get(position).getWords());
        return convertView;
    }
}
