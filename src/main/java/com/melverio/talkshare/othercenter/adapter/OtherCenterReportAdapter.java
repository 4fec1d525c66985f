package com.melverio.talkshare.othercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.othercenter.bean.OtherCenterReportBeen;

import java.util.List;

/**
 * 举报原因列表，每行一条原因
 */
public class OtherCenterReportAdapter extends BaseAdapter {
    private Context context;
    private List<OtherCenterReportBeen> list;

    public OtherCenterReportAdapter(Context context, List<OtherCenterReportBeen> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public OtherCenterReportBeen getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView reason;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_other_center_report, parent, false);
            reason = (TextView) convertView.findViewById(R.id.otherCenterReportItemText);
            convertView.setTag(reason);
        } else {
            reason = (TextView) convertView.getTag();
        }
        reason.setText(getItem(position).getContent());
        return convertView;
    }
}
