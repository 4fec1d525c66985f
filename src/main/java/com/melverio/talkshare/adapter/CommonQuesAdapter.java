package com.melverio.talkshare.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.model.RuleModel;

import java.util.List;

/**
 * 常见问题 / 规则列表
 */
public class CommonQuesAdapter extends BaseAdapter {
    private final Context context;
    private final List<RuleModel> list;

    public CommonQuesAdapter(Context context, List<RuleModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RuleModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_common_question, null);
        }
        RuleModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(model.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(model.getContent());
        return convertView;
    }
}
