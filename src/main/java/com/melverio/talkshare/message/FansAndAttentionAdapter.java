/*
 * Shows a list of FansBean rows in a RecyclerView, each with a selection icon chosen by type, a
 * nickname, a head image loaded through FrescoUtil and an optional letter header. The list is set
 * from outside with setList and returned as is by getList, so callers share the same list. A
 * letter header appears only on the first row whose sort key starts with a given upper-cased
 * character, which relies on the list being grouped by that character.
 */
package com.melverio.talkshare.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.message.bean.FansBean;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.blur.StringUtil;

import java.util.List;
import java.util.Locale;

public class FansAndAttentionAdapter extends RecyclerView.Adapter<FansAndAttentionAdapter.MyViewHolder> {
    private Context context;
    private List<FansBean> list;

    public void setList(List<FansBean> list) {
        this.list = list;
    }

    public FansAndAttentionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fans_and_attention, parent, false));
        return holder;
    }

    public List<FansBean> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        FansBean fansBean = list.get(position);
        // Type 1 shows msg_unselect, 0 shows msg_no_select, and any other value shows msg_select.
        if (fansBean.getType() == 1) {
            holder.img_select.setImageResource(R.mipmap.msg_unselect);
        } else if (fansBean.getType() == 0) {
            holder.img_select.setImageResource(R.mipmap.msg_no_select);
        } else {
            holder.img_select.setImageResource(R.mipmap.msg_select);
        }
        holder.tv_nick.setText(list.get(position).getUname());
        FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadNetImage(holder.img_head, StringUtil.urlHandle(list.get(position).getHead()));
        int section = getSectionForPosition(position);
        // For keys "Anna", "Ben", "Bob", row 2 gets section 'B', whose first position is 1, so its
        // header is hidden.
        if (position == getPositionForSection(section)) {
            holder.tv_letter.setVisibility(View.VISIBLE);
            holder.tv_letter.setText(fansBean.getSortKey());
        } else {
            holder.tv_letter.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown before setList.
        return list == null ? 0 : list.size();
    }

    /**
     * The section is the char code of the upper-cased sort key's first character. An empty or null key throws.
     */
    public int getSectionForPosition(int position) {
        return list.get(position).getSortKey().toUpperCase(Locale.CHINESE).charAt(0);
    }

    /**
     * Linear scan returning the first index whose key's upper-cased first char matches section, or
     * -1 if none; each call is O(n), so binding one row costs a full pass.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            String sortStr = list.get(i).getSortKey();
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_letter)
        TextView tv_letter;
        @BindView(R.id.img_select)
        ImageView img_select;
        @BindView(R.id.img_head)
        SimpleDraweeView img_head;
        @BindView(R.id.tv_nick)
        TextView tv_nick;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
