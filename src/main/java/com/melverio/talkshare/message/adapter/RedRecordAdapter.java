package com.melverio.talkshare.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.message.bean.RedRecord;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.blur.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Who grabbed a red packet: head, name, when, and how much (money in fen, shown in yuan).
 */
public class RedRecordAdapter extends RecyclerView.Adapter<RedRecordAdapter.ViewHolder> {
    private final Context context;
    private List<RedRecord> list = new ArrayList<>();

    public RedRecordAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<RedRecord> list) {
        this.list = list;
    }

    public List<RedRecord> getList() {
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.red_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RedRecord record = list.get(position);
        if (record.getHead().isEmpty()) {
            holder.head.setImageResource(R.mipmap.user_place_holder);
        } else {
            FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadNetImage(holder.head, StringUtil.urlHandle(record.getHead()));
        }
        holder.name.setText(record.getUname());
        holder.date.setText(record.getDate_modify());
        holder.money.setText(String.format("%.2f元", Float.parseFloat(record.getMoney()) / 100));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView head;
        final TextView name, date, money;

        ViewHolder(View itemView) {
            super(itemView);
            head = (SimpleDraweeView) itemView.findViewById(R.id.img_red_head);
            name = (TextView) itemView.findViewById(R.id.tv_red_name);
            date = (TextView) itemView.findViewById(R.id.tv_red_date);
            money = (TextView) itemView.findViewById(R.id.tv_red_money);
        }
    }
}
