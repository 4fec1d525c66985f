package com.melverio.talkshare.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.setting.bean.ShieldListBeen;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.blur.StringUtil;

import java.util.List;

/**
 * 黑名单列表：头像和昵称。setList 之后由调用方 notifyDataSetChanged
 */
public class BlackListAdapter extends BaseAdapter {
    private Context context;
    private List<ShieldListBeen> list;

    public BlackListAdapter(Context context, List<ShieldListBeen> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<ShieldListBeen> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ShieldListBeen getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shield_list, parent, false);
            holder = new ViewHolder();
            holder.img_head = (SimpleDraweeView) convertView.findViewById(R.id.img_head);
            holder.tv_uname = (TextView) convertView.findViewById(R.id.tv_uname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShieldListBeen been = getItem(position);
        FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadNetImage(holder.img_head, StringUtil.headHandle(been.getHead()));
        holder.tv_uname.setText(been.getUname());
        return convertView;
    }

    private static class ViewHolder {
        SimpleDraweeView img_head;
        TextView tv_uname;
    }
}
