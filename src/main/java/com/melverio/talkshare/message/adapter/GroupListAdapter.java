package com.melverio.talkshare.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.message.bean.GroupInfo;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.blur.StringUtil;

import java.util.List;

/**
 * 我的群组列表：群头像、群名称和群人数
 */
public class GroupListAdapter extends BaseAdapter {
    private Context context;
    private List<GroupInfo> list;

    public GroupListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 更新列表（全部群组或搜索结果）
     */
    public void updateListView(List<GroupInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public GroupInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GroupInfo groupInfo = getItem(position);
        FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadNetImage(holder.img_head, StringUtil.headHandle(groupInfo.getIcon()));
        holder.tv_name.setText(groupInfo.getTname());
        holder.tv_num.setText(groupInfo.getPeopleNum() + "人");
        return convertView;
    }

    private static class ViewHolder {
        SimpleDraweeView img_head;
        TextView tv_name;
        TextView tv_num;

        ViewHolder(View view) {
            img_head = (SimpleDraweeView) view.findViewById(R.id.img_head);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
        }
    }
}
