/*
 * Binds a list of MorePraram records to rows of item_new_look_list, each showing an avatar, a user
 * name and either a date alone or a date plus an amount. The mode set through setType applies to
 * the whole adapter and decides which of these two row layouts is used. Tapping the avatar opens
 * OtherCenterAty. The caller fills the adapter through setList and then asks the list view to
 * redraw, because setList itself triggers nothing.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melverio.talkshare.R;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.find.ShapeImageView;
import com.melverio.talkshare.model.MorePraram;
import com.melverio.talkshare.otherusercenter.OtherCenterAty;
import com.melverio.talkshare.utils.PxUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.util.List;

public class NewLookListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Row mode shared by every row. With 0, the date goes in tv_chanage and tv_time is hidden.
     * With any other value, the date shows in tv_time and an amount in tv_chanage, and 4 reads
     * money_aff instead of money.
     */
    private int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    public List<MorePraram> getList() {
        return list;
    }

    private List<MorePraram> list;

    public void setList(List<MorePraram> list) {
        this.list = list;
    }

    public NewLookListAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public int getCount() {
        return list != null? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_look_list, null);
            holder = new ViewHolder();
            holder.img_head = (ShapeImageView) convertView.findViewById(R.id.img_head);
            holder.tv_uname = (TextView) convertView.findViewById(R.id.tv_uname);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_chanage = (TextView) convertView.findViewById(R.id.tv_chanage);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        MorePraram morePraram = list.get(position);
        holder.tv_uname.setText(morePraram.getUname());

        if (!TextUtils.isEmpty(list.get(position).getHead())) {
            int px = PxUtils.dpToPx(40,mContext);
            Picasso.with(mContext).load(list.get(position).getHead() + "?imageView2/2/w/80/interlace/1")
                    .resize(px, px).centerCrop()
                    .placeholder(R.drawable.icon_replace_user).error(R.drawable.icon_replace_user)
                    .into(holder.img_head);
        } else {
            // Cancels any load still pending from the row this recycled view showed before, so
            // that load cannot later replace the default icon.
            Picasso.with(mContext).cancelRequest(holder.img_head);
            holder.img_head.setImageResource(R.drawable.user_small_icon);
        }
        if (type == 0){
            holder.tv_chanage.setText(morePraram.getFormat_date());
            holder.tv_time.setVisibility(View.GONE);
        }else {
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(morePraram.getFormat_date());
            // The text color is set only in this branch, so in mode 0 tv_chanage keeps whatever
            // color the layout or an earlier binding gave it.
            if (SharedPreferencesUtil.isNightModel(mContext)) {
                holder.tv_chanage.setTextColor(mContext.getResources().getColor(R.color.common_font_color_night));
            }else {
               holder.tv_chanage.setTextColor(mContext.getResources().getColor(R.color.common_font_color));
            }

            float aff = 0;
            if (type == 4){
                // Amounts are stored in hundredths and shown after one division: money_aff 1250
                // gives 12.5, and 5 gives 0.05, which String.valueOf prints before the suffix.
                aff = morePraram.getMoney_aff()/100f;
            }else {
                aff = morePraram.getMoney()/100f;
            }

            holder.tv_chanage.setText(String.valueOf(aff) + "元");
            Log.e("eeeeee", position + ": " + list.get(position).getHead());
        }


        holder.img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads list at click time through the captured position, so it sees
                // the list's current contents. A row whose is_hidden is not 0 does nothing when
                // its avatar is tapped.
                if (list.get(position).getIs_hidden() == 0) {
                    Intent intentOther = new Intent(mContext, OtherCenterAty.class);
                    // The mid extra is added only for someone else's avatar, so tapping one's own
                    // avatar starts OtherCenterAty without it. getMid must not be null here, since
                    // equals is called on it.
                    if (!list.get(position).getMid().equals(SharedPreferencesUtil.getMid(BaseApplication.getContext()))) {
                        intentOther.putExtra("mid", list.get(position).getMid() + "");
                    }
                    mContext.startActivity(intentOther);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder{
        ShapeImageView img_head;
        TextView tv_uname;
        TextView tv_time;
        TextView tv_chanage;
    }

}
