/*
 * Shows a row of user avatars in a RecyclerView, one per UserInfo. The type field picks the item
 * layout: 1 uses item_praise, and any other value uses item_group_number. With a non-1 type, a
 * last entry whose mid is -2 shows msg_member_add in place of a head. A tap on any row goes to the
 * optional OnItemClickListener with that row's position.
 */
package com.melverio.talkshare.articel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.bean.UserInfo;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.blur.StringUtil;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;

import java.util.List;

public class HeadListAdapter extends RecyclerView.Adapter<HeadListAdapter.ViewHolder> {
    private List<UserInfo> list;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Read both when holders are created and on each bind. Holders that already exist keep the
     * layout chosen when they were created.
     */
    private int type = 1;
    private int suitSize;

    public HeadListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setList(List<UserInfo> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (type == 1) {
            // Inflated without a parent, so the layout_* attributes of the item's root are not
            // turned into layout params here.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_praise, null, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_group_number, null, false);
        }
        final ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void setSuitSize(int suitSize) {
        this.suitSize = suitSize;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // An empty head falls back to the placeholder resource without starting a network load.
        if (!TextUtils.isEmpty(list.get(position).getHead())) {
            FrescoUtil.getInstance().loadNetImage(holder.img_head, StringUtil.headHandle(list.get(position).getHead()));
        } else {
            holder.img_head.setImageResource(R.mipmap.user_place_holder);
        }

        if (type != 1) {
            // The -2 mid is checked only at the last position, and this resource load replaces
            // whatever head was set just above.
            if (position == getItemCount() - 1 && list.get(position).getMid() == -2) {
                FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadResourceImage(holder.img_head, R.mipmap.msg_member_add);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                if (null != onItemClickListener) onItemClickListener.onItemClick(holder.itemView, position);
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
