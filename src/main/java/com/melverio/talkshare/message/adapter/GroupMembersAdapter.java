/*
 * Shows group members in a ListView under letter headers and reports taps on a row's delete view
 * to an OnOprateListener. As a SectionIndexer, it gives each row a section equal to the
 * upper-cased first character of its sort key. A row shows its header only when it is the first
 * row in the list with that section, so rows must be sorted by sort key for each letter to appear
 * once. getView also restyles tv_delete for each row, by header margin and by whether the member's
 * role is owner.
 */
package com.melverio.talkshare.message.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.message.bean.FansBean;
import com.melverio.talkshare.util.DensityUtils;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.blur.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GroupMembersAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Null until updateListView runs, and getCount then reports 0.
     */
    private List<FansBean> mList;
    private Context mContext;

    public GroupMembersAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list is replaced by an empty one, and the view is refreshed at once.
     */
    public void updateListView(List<FansBean> list) {
        if (list == null) {
            mList = new ArrayList<>();
        } else {
            mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public FansBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        final FansBean mContent = mList.get(position);
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_fans_and_attention, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        int section = getSectionForPosition(position);
        LinearLayout.LayoutParams mdeleteLayout = (LinearLayout.LayoutParams) viewHolder.tv_delete.getLayoutParams();
        // Example with sort keys A, A, B: both A rows have section 65 and
        // getPositionForSection(65) is 0, so row 0 shows a header and row 1 does not, while row 2
        // is the first B and shows one. The header text is the row's whole sort key.
        if (position == getPositionForSection(section)) {
            // The margin is set in both branches because recycled rows keep the layout params of
            // the row they showed before; the 10 dp margin applies only under a header.
            mdeleteLayout.topMargin = DensityUtils.dip2px(mContext , 10);
            viewHolder.tv_letter.setVisibility(View.VISIBLE);
            viewHolder.tv_letter.setText(mContent.getSortKey());
        } else {
            mdeleteLayout.topMargin = 0;
            viewHolder.tv_letter.setVisibility(View.GONE);
        }
        viewHolder.tv_delete.setLayoutParams(mdeleteLayout);
        FrescoUtil.getInstance().loadNetImage(viewHolder.img_head, StringUtil.headHandle(getItem(position).getHead()));
        viewHolder.tv_nick.setText(getItem(position).getGroupMemberName());
        viewHolder.tv_delete.setOnClickListener(new OprateOnclick(position));
        viewHolder.img_select.setVisibility(View.GONE);
        // getRole must be non-null, or equals throws. Owner rows get a plain white delete
        // background; other rows restore the background saved when the holder was built, which
        // undoes any white left by a recycled owner row.
        if (getItem(position).getRole().equals("owner")) {
            viewHolder.tv_delete.setBackgroundResource(R.color.white);
        } else {
            viewHolder.tv_delete.setBackground(viewHolder.defaultDeleteBackground);
        }
        return view;
    }

    private class OprateOnclick implements View.OnClickListener {
        private int position;

        public OprateOnclick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (mOprateListener != null) {
                mOprateListener.onOprateItem(position);
            }
        }
    }

    private OnOprateListener mOprateListener;

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the key's upper-cased first char as the section, so "a…"
        // gives 65. Sort keys must be non-empty, or charAt(0) throws.
        return mList.get(position).getSortKey().toUpperCase(Locale.CHINESE).charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan on every call, and getView calls it once per row, so binding cost grows with
        // list size. Returns -1 when no key starts with that section.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).getSortKey();
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    public static class ViewHolder {

        public View view;
        @BindView(R.id.tv_letter)
        TextView tv_letter;
        @BindView(R.id.img_select)
        ImageView img_select;
        @BindView(R.id.img_head)
        SimpleDraweeView img_head;
        @BindView(R.id.tv_nick)
        TextView tv_nick;
        @BindView(R.id.tv_delete)
        TextView tv_delete;
        /**
         * Background tv_delete had in the inflated layout, used to reset non-owner rows.
         */
        Drawable defaultDeleteBackground;

        public ViewHolder(View view) {
            this.view = view;
            ButterKnife.bind(this, view);
            // Must follow ButterKnife.bind, since tv_delete is null before it.
            defaultDeleteBackground = tv_delete.getBackground();
        }
    }

    public interface OnOprateListener {
        void onOprateItem(int position);
    }

    public void setRemoveListener(OnOprateListener removeListener) {
        this.mOprateListener = removeListener;
    }


}
