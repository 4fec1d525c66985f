/*
 * Shows a list of search-record strings, one TextView per row, and reuses row views through a
 * ViewHolder kept in each row's tag.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melverio.talkshare.R;

import java.util.ArrayList;

/**
 * 搜索记录
 *
 */
public class SearchRecordAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Keeps the caller's list object, so changes to that list appear here once
     * notifyDataSetChanged is called.
     */
    private ArrayList<String> makeList;

    public SearchRecordAdapter(Context context, ArrayList<String> goodsList) {
        this.context = context;
        makeList = goodsList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return makeList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the string; callers that need the text read it from
        // their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout's root layout parameters are not taken from
            // the ListView.
            convertView = inflater.inflate(R.layout.adapter_search_record, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.record_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String makeVO = makeList.get(position);
        if (!TextUtils.isEmpty(makeVO)) {
            holder.tvTitle.setText(makeVO);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tvTitle;
    }
}
