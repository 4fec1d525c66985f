/*
 * Shows member rows in one of two layouts chosen by setType. When type equals NEW_FRIEND_TYPE, a
 * row shows a display name, a request message and a status button whose text follows type_ctl.
 * Tapping that button hands the row position to the registered OprateListener. Any other type
 * shows only the name. Rows are recycled through ViewHolder, and updateListView swaps the data and
 * triggers the redraw.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melverio.talkshare.R;
import com.melverio.talkshare.model.MemberModel;
import com.melverio.talkshare.utils.PxUtils;
import com.melverio.talkshare.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新朋友列表的listview适配器
 */
public class NewFriendAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Stays null after the one-argument constructor; getCount then reports zero rows until
     * updateListView supplies a list.
     */
    private List<MemberModel> mList;
    /**
     * Created only by the two-argument constructor.
     */
    private List<MemberModel> mSelectedList;
    private OprateListener oprateListener;
    /**
     * Compared with type in getView: only NEW_FRIEND_TYPE selects its own layout, and GROUP_TYPE
     * and DISCUSSION_TYPE both fall into the name-only branch.
     */
    public int NEW_FRIEND_TYPE = 1;
    public int GROUP_TYPE = 2;
    public int DISCUSSION_TYPE = 3;
    /**
     * Starts at 0, so without setType rows use the name-only layout.
     */
    private int type;

    public NewFriendAdapter(Context context) {
        this.mContext = context;
    }

    public NewFriendAdapter(Context context, List<MemberModel> list) {
        this.mContext = context;
        mSelectedList = new ArrayList<MemberModel>();
        if (list == null) {
            mList = new ArrayList<MemberModel>();
        } else {
            mList = list;
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<MemberModel> list) {
        // A null list becomes an empty one, so the adapter shows no rows rather than keeping the
        // old data.
        if (list == null) {
            mList = new ArrayList<MemberModel>();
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
    public MemberModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        MemberModel mContent = mList.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_contact, null);

            viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
            viewHolder.tvNumber = (TextView) view.findViewById(R.id.number);
            viewHolder.img_head = (RoundImageView) view.findViewById(R.id.img_head);
            viewHolder.btn_status = (Button) view.findViewById(R.id.btn_status);
            viewHolder.img_status = (ImageView) view.findViewById(R.id.img_status);
            viewHolder.catalog = (TextView) view.findViewById(R.id.catalog);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The status image is hidden on every bind, including recycled rows.
        viewHolder.img_status.setVisibility(View.GONE);
        //加载头像
        if (!TextUtils.isEmpty(getItem(position).getHead())) {
            // Head images load as a 40 dp square with centre crop and a fixed suffix appended to
            // the URL. A missing URL cancels any pending load for this recycled view first, so an
            // older image cannot replace the default icon.
            int size = PxUtils.dpToPx(40, mContext);
            Picasso.with(mContext)
                    .load(getItem(position).getHead() + "?imageView2/2/w/80/interlace/1")
                    .resize(size, size)
                    .centerCrop()
                    .placeholder(R.drawable.icon_replace_user)
                    .error(R.drawable.icon_replace_user)
                    .into(viewHolder.img_head);
        } else {
            Picasso.with(mContext).cancelRequest(viewHolder.img_head);
            viewHolder.img_head.setImageResource(R.drawable.icon_replace_user);
        }
        if (type == NEW_FRIEND_TYPE) {
            String uname = "";
            // The display name prefers the remark over the user name; the message falls back to
            // "我是" plus that name when the content is empty.
            if (TextUtils.isEmpty(getItem(position).getRemarks())) {
                uname = getItem(position).getUname();
            } else {
                uname = getItem(position).getRemarks();
            }
            viewHolder.tvTitle.setText(uname);
            String msg = getItem(position).getContent();
            if (TextUtils.isEmpty(getItem(position).getContent())) {
                msg = "我是" + uname;
            } else {
                msg = getItem(position).getContent();
            }
            viewHolder.tvNumber.setText(msg);
            viewHolder.catalog.setVisibility(View.GONE);
            // A fresh MyOnclick per bind keeps the captured position current for recycled views.
            viewHolder.btn_status.setOnClickListener(new MyOnclick(position));
            viewHolder.btn_status.setVisibility(View.VISIBLE);
            viewHolder.btn_status.setTextColor(mContext.getResources().getColor(R.color.black));
            // type_ctl "0" shows a "同意" button on a filled background; "1" and "2" show their
            // status text on a transparent background.
            switch (getItem(position).getType_ctl()) {
                case "0":
                    viewHolder.btn_status.setText("同意");
                    viewHolder.btn_status.setBackgroundResource(R.drawable.bg_yellow_deep_rectangle);
                    break;
                case "1":
                    viewHolder.btn_status.setText("已同意");
                    viewHolder.btn_status.setBackgroundColor(mContext.getResources().getColor(R.color.tran));
                    break;
                case "2":
                    viewHolder.btn_status.setText("拒绝");
                    viewHolder.btn_status.setBackgroundColor(mContext.getResources().getColor(R.color.tran));
                    break;
            }
        } else {
            String name = getItem(position).getName();
            viewHolder.tvTitle.setText(name);
            viewHolder.tvNumber.setVisibility(View.GONE);
            viewHolder.catalog.setVisibility(View.GONE);
        }
        return view;
    }

    public void setOprateListener(OprateListener oprateListener) {
        this.oprateListener = oprateListener;
    }

    public static class ViewHolder {
        public TextView tvTitle;
        public TextView tvNumber;
        public TextView catalog;
        private RoundImageView img_head;
        private Button btn_status;
        private ImageView img_status;
    }

    /**
     * Forwards a status-button tap with its row position; taps are ignored while no OprateListener
     * is set.
     */
    private class MyOnclick implements View.OnClickListener {
        int position;

        public MyOnclick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (oprateListener != null) {
                oprateListener.oprate(position);
            }
        }
    }

    /**
     * Implemented by the host to act on the row at the given position.
     */
    public interface OprateListener {
        public void oprate(int position);
    }

}
