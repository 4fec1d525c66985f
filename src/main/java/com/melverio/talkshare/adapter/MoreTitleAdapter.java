package com.melverio.talkshare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.model.MoreTitleModel;

import java.util.List;

/**
 * The titles of one class: the class's icon and the name, dimmed for a title not yet earned.
 */
public class MoreTitleAdapter extends BaseAdapter {

    private static final int STAR_FLAG = 3, MASTER_FLAG = 2;

    private final Context context;
    private final List<MoreTitleModel> list;
    private int flag;

    public MoreTitleAdapter(Context context, List<MoreTitleModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MoreTitleModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_more_title, parent, false);
        }
        MoreTitleModel title = getItem(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.img_icon);
        icon.setImageResource(flag == STAR_FLAG ? R.drawable.star_light
                : flag == MASTER_FLAG ? R.drawable.master_light : R.drawable.jinji_light);
        TextView name = (TextView) convertView.findViewById(R.id.title_name);
        name.setText(title.getName());
        convertView.setAlpha(title.isComplete() ? 1f : 0.4f);
        return convertView;
    }
}
