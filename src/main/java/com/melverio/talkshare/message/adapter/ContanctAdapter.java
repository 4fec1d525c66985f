/*
 * Fills a ListView with contact rows and passes taps on a row's invite or follow button to a
 * ContanctListener, along with the row position. getView reuses recycled rows through a ViewHolder
 * kept in the view tag, then switches widgets by whether the contact is a member: members show
 * head image, nickname and follow button, and others show only the invite button. The index field
 * picks the single row that also shows tv_pro. A follow tap reads the item's current isAttention
 * to choose attention or cancleAttention; the adapter never changes that flag itself, so the
 * caller updates the data and refreshes the list.
 */
package com.melverio.talkshare.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.message.bean.ContanctInfo;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.blur.StringUtil;

import java.util.List;

public class ContanctAdapter extends BaseAdapter {

    /**
     * Null until setList is called, and getCount then reports 0. setList does not call
     * notifyDataSetChanged, so the caller must.
     */
    private List<ContanctInfo> list;
    /**
     * Row position that shows tv_pro; it starts at 0, so the first row shows it until setIndex
     * picks another, and a value such as -1 shows it on no row.
     */
    private int index;

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 设置数据
     * @param list
     */
    public void setList(List<ContanctInfo> list) {
        this.list = list;
    }

    private Context context;

    public ContanctAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ContanctInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contanct, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ContanctInfo contanctInfo = getItem(position);
        // Every visibility is set in both branches because a recycled row may still carry the
        // layout of the other kind of contact.
        if (contanctInfo.isMyMember()) {
            viewHolder.img_head.setVisibility(View.VISIBLE);
            viewHolder.tv_nick.setVisibility(View.VISIBLE);
            viewHolder.tv_nick.setText(contanctInfo.getResultName());
            viewHolder.tv_attention.setVisibility(View.VISIBLE);
            viewHolder.tv_invite.setVisibility(View.GONE);
        } else {
            viewHolder.img_head.setVisibility(View.GONE);
            viewHolder.tv_nick.setVisibility(View.GONE);
            viewHolder.tv_attention.setVisibility(View.GONE);
            viewHolder.tv_invite.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_contanct_name.setText(contanctInfo.getContactName());
        // The head image loads for every row, including non-members whose img_head is hidden, with
        // user_place_holder as the default image.
        FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadNetImage(viewHolder.img_head, StringUtil.headHandle(contanctInfo.getHead()));
        chanageAttention(contanctInfo.isAttention(), viewHolder.tv_attention);
        if(index == position){
            viewHolder.tv_pro.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tv_pro.setVisibility(View.GONE);
        }
        // A fresh listener per bind holds this row's position, so a recycled view reports the
        // position it now shows.
        MyClick myClick = new MyClick(position);
        viewHolder.tv_invite.setOnClickListener(myClick);
        viewHolder.tv_attention.setOnClickListener(myClick);
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.img_head)
        SimpleDraweeView img_head;
        @BindView(R.id.tv_contanct_name)
        TextView tv_contanct_name;
        @BindView(R.id.tv_nick)
        TextView tv_nick;
        @BindView(R.id.tv_invite)
        TextView tv_invite;
        @BindView(R.id.tv_attention)
        TextView tv_attention;
        @BindView(R.id.tv_pro)
        TextView tv_pro;

        public ViewHolder(View view) {
            this.view = view;
            ButterKnife.bind(this, view);
        }

        View view;
    }

    /**
     * Not followed gives white text on the green solid background; followed gives black text on
     * the gray border background.
     */
    private void chanageAttention(boolean attention, TextView tv_attention) {
        if (!attention) {
            tv_attention.setText("+关注");
            tv_attention.setTextColor(context.getResources().getColor(R.color.white));
            tv_attention.setBackgroundResource(R.drawable.bg_green_solid_5);
        } else {
            tv_attention.setTextColor(context.getResources().getColor(R.color.text_black));
            tv_attention.setText("已关注");
            tv_attention.setBackgroundResource(R.drawable.bg_gray_border);
        }
    }

    private class MyClick implements View.OnClickListener {
        int position;

        public MyClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Taps are told apart by view id, and with no listener set they are ignored.
            switch (v.getId()) {
                case R.id.tv_attention:
                    if (listener != null) {
                        if (getItem(position).isAttention()) {
                            listener.cancleAttention(position);
                        } else {
                            listener.attention(position);
                        }
                    }
                    break;
                case R.id.tv_invite:
                    if (listener != null) {
                        listener.invite(position);
                    }
                    break;
            }
        }
    }

    private ContanctListener listener;

    public void setListener(ContanctListener listener) {
        this.listener = listener;
    }

    /**
     * All callbacks receive the adapter position, which indexes the list passed to setList.
     */
    public interface ContanctListener {
        void invite(int position);

        void attention(int position);

        void cancleAttention(int position);

    }
}
