package com.melverio.talkshare.articel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melverio.talkshare.R;

/**
 * 答谢内容选择：每行一条可选的答谢语，行号与数组下标一一对应
 */
public class ThanksAdapter extends BaseAdapter {
    private String[] promitArrays;
    private Context context;

    public ThanksAdapter(String[] promitArrays, Context context) {
        this.promitArrays = promitArrays;
        this.context = context;
    }

    @Override
    public int getCount() {
        return promitArrays == null ? 0 : promitArrays.length;
    }

    @Override
    public String getItem(int position) {
        return promitArrays[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_content;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_thanks, parent, false);
            tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(tv_content);
        } else {
            tv_content = (TextView) convertView.getTag();
        }
        tv_content.setText(getItem(position));
        return convertView;
    }
}
