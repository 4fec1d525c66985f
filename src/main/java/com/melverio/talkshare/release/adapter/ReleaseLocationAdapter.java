package com.melverio.talkshare.release.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.melverio.talkshare.R;

import java.util.List;

/**
 * 发帖选择位置：定位结果周边的地点（百度 PoiInfo）列表
 */
public class ReleaseLocationAdapter extends BaseAdapter {
    private Context context;
    private List poiInfoList;

    public ReleaseLocationAdapter(Context context, List poiInfoList) {
        this.context = context;
        this.poiInfoList = poiInfoList;
    }

    @Override
    public int getCount() {
        return poiInfoList == null ? 0 : poiInfoList.size();
    }

    @Override
    public PoiInfo getItem(int position) {
        return (PoiInfo) poiInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_release_location, parent, false);
            name = (TextView) convertView.findViewById(R.id.releaseLocationItemName);
            convertView.setTag(name);
        } else {
            name = (TextView) convertView.getTag();
        }
        name.setText(getItem(position).name);
        return convertView;
    }
}
