/*
 * Shows a list of ShareRecords, one row per record with its date, content and points text. Rows
 * are recycled through convertView, and a holder stored in each row's tag keeps the row's views.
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
import com.melverio.talkshare.model.ShareRecords;

import java.util.ArrayList;

/**
 * 积分记录适配器
 */
public class TotalRecordsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;

    /**
     * Stored by reference and must not be null, since getCount calls size() on it directly.
     */
    private ArrayList<ShareRecords> makeList;

    public TotalRecordsAdapter(Context context,
                               ArrayList<ShareRecords> goodsList) {
        this.context = context;
        this.makeList = goodsList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return makeList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the ShareRecords at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so no layout params are derived from the ListView at
            // inflation time.
            convertView = inflater.inflate(R.layout.adapter_total_record, null);
            holder.tvDate = (TextView) convertView.findViewById(R.id.record_date_tv);
            holder.content_Tv = (TextView) convertView.findViewById(R.id.record_content_tv);
            holder.point_Tv = (TextView) convertView.findViewById(R.id.record_point_tv);

            convertView.setTag(holder);
        } else {
            // A recycled row still carries the text of the record it showed before, which is why
            // each field below is written in both the present and the empty case.
            holder = (ViewHolder) convertView.getTag();
        }

        ShareRecords makeVO = makeList.get(position);
        // Each field shows the record's value when non-empty, and is cleared otherwise.
        if (!TextUtils.isEmpty(makeVO.getShareDate())) {
            holder.tvDate.setText(makeVO.getShareDate());
        } else {
            holder.tvDate.setText("");
        }
        if (!TextUtils.isEmpty(makeVO.getContent())) {
            holder.content_Tv.setText(makeVO.getContent());
        } else {
            holder.content_Tv.setText("");
        }
        if (!TextUtils.isEmpty(makeVO.getPoints())) {
            holder.point_Tv.setText(makeVO.getPoints());
        } else {
            holder.point_Tv.setText("");
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView tvDate, content_Tv, point_Tv;

    }
}
