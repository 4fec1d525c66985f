/*
 * Lists users in a RecyclerView; each row has an avatar, a name and a third text whose content
 * depends on type. Type 4 shows the creation date and change_money divided by 100 with 元. Type 0
 * shows the like time. Any other type shows getMoney divided by 100 with 元. Tapping the row
 * reports its position to the optional OnItemClickListener, and tapping the avatar opens
 * OtherCenterActivity for that user's mid.
 */
package com.melverio.talkshare.articel.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.bean.UserInfo;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.blur.StringUtil;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;

import java.util.List;

public class LookDetialAdapter extends RecyclerView.Adapter<LookDetialAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    private Context mCotext;
    /**
     * Defaults to 0, the like-time display. It is read on each bind, so a change takes effect on
     * rows bound afterwards.
     */
    private int type = 0;
    /**
     * Stored and returned by reference; getList hands out the same list the adapter reads from.
     */
    private List<UserInfo> list;

    public LookDetialAdapter(Context mCotext) {
        this.mCotext = mCotext;
    }

    public void setList(List<UserInfo> list) {
        this.list = list;
    }

    public List<UserInfo> getList() {
        return list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCotext).inflate(R.layout.item_look_detial, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // No image load is issued when head is empty; the placeholder is shown instead.
        if (!TextUtils.isEmpty(list.get(position).getHead())) {
            FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadNetImage(holder.img_head, StringUtil.headHandle(list.get(position).getHead()));
        } else {
            holder.img_head.setImageResource(R.mipmap.user_place_holder);
        }

        holder.tv_uname.setText(list.get(position).getUname());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });

        // Type 4 example: a change_money of "1250" parses to 1250, becomes 12.5, and shows as
        // 12.5元. A non-numeric string makes parseFloat throw during the bind.
        if (type == 4) {
            holder.tv_time.setText(list.get(position).getDate_create());
            float money = Float.parseFloat(list.get(position).getChange_money()) / 100;
            holder.tv_chanage.setText(money + "元");
            holder.tv_chanage.setTextColor(mCotext.getResources().getColor(R.color.text_black));
        } else if (type == 0) {
            holder.tv_time.setVisibility(View.GONE);
            holder.tv_chanage.setText(list.get(position).getTimeLike());
        } else {
            float money = list.get(position).getMoney() / 100;
            holder.tv_chanage.setText(money + "元");
            holder.tv_time.setVisibility(View.GONE);
        }

        // The mid is read from the list when the avatar is tapped, not at bind time, so it
        // reflects the list's contents at that position when tapped.
        holder.img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent otherCenter = new Intent(mCotext, OtherCenterActivity.class);
                otherCenter.putExtra("mID", list.get(position).getMid());
                mCotext.startActivity(otherCenter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head)
        SimpleDraweeView img_head;
        @BindView(R.id.tv_uname)
        TextView tv_uname;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_chanage)
        TextView tv_chanage;

        public ViewHolder(View itemView) {
            super(itemView);
            // Throws as soon as the holder is built if item_look_detial lacks any of the four
            // bound ids.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
