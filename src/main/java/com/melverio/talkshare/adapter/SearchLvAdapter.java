/*
 * Binds FansModel search results to rows showing a name, a signature, an avatar, and either a
 * follow button or a status icon. The data comes in through setList and is read by getCount and
 * getView. A tap on the follow button passes the row position and member id to the
 * CommontUseListener given to setListener, and that listener decides what happens.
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
import com.melverio.talkshare.listener.CommontUseListener;
import com.melverio.talkshare.model.FansModel;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.RoundImageView;

import java.util.List;

public class SearchLvAdapter extends BaseAdapter{
    /**
     * Null until setList is called; getCount then reports 0 rows.
     */
    private List<FansModel> list;
    /**
     * Optional; follow taps are ignored while it is null.
     */
    private CommontUseListener listener;
    private Context context;
    private LayoutInflater mLayoutInflater;
    
    public void setListener(CommontUseListener listener) {
        this.listener = listener;
    }

    public SearchLvAdapter(Context context) {
        this.context = context;
        if (mLayoutInflater == null) {
            mLayoutInflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        }
    }
    
    public List<FansModel> getList() {
        return list;
    }

    /**
     * Only swaps the reference; call notifyDataSetChanged afterwards for the list to redraw.
     */
    public void setList(List<FansModel> list) {
        this.list = list;
    }
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NormalHolder viewHolder;
        // Child views are looked up once per inflated row and kept in its tag for reuse.
        if (convertView == null) {
            viewHolder = new NormalHolder();
            convertView = mLayoutInflater.inflate(
                    R.layout.adapter_search_article, parent, false);
            viewHolder.tv_uname = (TextView) convertView
                    .findViewById(R.id.tv_uname);
            viewHolder.tv_signatrue = (TextView) convertView
                    .findViewById(R.id.tv_signatrue);
            viewHolder.img_attention = (ImageView) convertView
                    .findViewById(R.id.img_attention);
            viewHolder.btn_attention = (Button) convertView
                    .findViewById(R.id.btn_attention);
            viewHolder.img_head = (RoundImageView) convertView
                    .findViewById(R.id.img_head);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (NormalHolder) convertView.getTag();
        }

        final FansModel info = list.get(position);
        viewHolder.tv_uname.setText(info.getUname());
        viewHolder.tv_signatrue.setText(info.getSignature());
        // The status is matched against four values: 1 or 3 hides the icon and shows the follow
        // button, unless the row is the signed-in user's own mid; 2 and 4 hide the button and show
        // icon_msg_regist or icon_msg_all_attion; for any other value neither view's visibility is
        // set here.
        float statusfloat = info.getStatus();
        if (statusfloat == 1
                ||statusfloat==3) {
            if (info.getMid().equals(
                    SharedPreferencesUtil.getMid(context))) {
                viewHolder.btn_attention.setVisibility(View.GONE);
            } else {
                viewHolder.btn_attention.setVisibility(View.VISIBLE);
            }

            viewHolder.img_attention.setVisibility(View.GONE);

        }
        else if (statusfloat == 2) {

            viewHolder.btn_attention.setVisibility(View.GONE);
            viewHolder.img_attention.setVisibility(View.VISIBLE);
            viewHolder.img_attention
                    .setImageResource(R.drawable.icon_msg_regist);
        }
        else if (statusfloat == 4) {

            viewHolder.btn_attention.setVisibility(View.GONE);
            viewHolder.img_attention.setVisibility(View.VISIBLE);
            viewHolder.img_attention
                    .setImageResource(R.drawable.icon_msg_all_attion);
        }

        if (!TextUtils.isEmpty(info.getHead())) {
            Picasso.with(context).load(info.getHead())
                    .into(viewHolder.img_head);
        } else {
            // Cancels any pending load first, so a recycled row's earlier image cannot overwrite
            // the placeholder.
            Picasso.with(context).cancelRequest(viewHolder.img_head);
            viewHolder.img_head.setImageResource(R.drawable.icon_replace_user);
        }
        // A new listener on each bind captures this row's position and info, so the callback
        // always gets the mid of the row that was tapped.
        viewHolder.btn_attention.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommonUse(position, info.getMid());
                }

            }
        });
        return convertView;
    }

    /**
     * Holds one row's child views and is stored in that row view's tag.
     */
    class NormalHolder {
        TextView tv_uname, tv_signatrue;
        private ImageView img_attention;
        private Button btn_attention;
        private RoundImageView img_head;

    }
}
