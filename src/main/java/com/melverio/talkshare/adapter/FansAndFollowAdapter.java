/*
 * Shows users with an avatar, name, fan count and a follow button whose look depends on each
 * user's attention flag. Clicking the button disables it and passes the user's id and row position
 * to a CenterFans callback set by the owner. Clicking the name or avatar opens OtherCenterAty for
 * that user. setData can replace the list, and rows are recycled through a NormalHolder kept in
 * each view's tag.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.model.FansModel;
import com.melverio.talkshare.otherusercenter.OtherCenterAty;
import com.melverio.talkshare.utils.GetStringUtils;
import com.melverio.talkshare.utils.ImageLoaderNew;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.RoundImageView;

import java.util.List;

public class FansAndFollowAdapter extends BaseAdapter {

    private Context context;
    private List<FansModel> newsList;
    private CenterFans centerFans;
    /**
     * A field rather than a local, so it refers to the holder of the row bound most recently; the
     * click listeners do not use it.
     */
    NormalHolder viewHolder;

    public FansAndFollowAdapter(Context context, List<FansModel> hotList) {
        this.context = context;
        this.newsList = hotList;
    }

    public void setCenterFans(CenterFans centerFans) {
        this.centerFans = centerFans;
    }

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new NormalHolder();
            convertView = View.inflate(parent.getContext(), R.layout.fans_or_follow_adapter, null);
            viewHolder.fans_Name_Tv = (TextView) convertView.findViewById(R.id.fans_name_tv);
            viewHolder.fans_Sum_Tv = (TextView) convertView.findViewById(R.id.fans_sum_tv);
            viewHolder.fans_Center_Tv = (TextView) convertView.findViewById(R.id.fans_center_tv);
            viewHolder.sex_Iv = (ImageView) convertView.findViewById(R.id.sex_iv);
            viewHolder.fans_Icon_Iv = (RoundImageView) convertView.findViewById(R.id.fans_icon_iv);
            viewHolder.top_img_tag = (ImageView) convertView.findViewById(R.id.top_img_tag);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (NormalHolder) convertView.getTag();
        }
        FansModel newsInfoVO = newsList.get(position);

        // A missing or empty avatar URL shows the local icon_sz image. Otherwise the image loader
        // fetches the URL with a width-80 query suffix, with icon_replace_user set as its default.
        if (newsInfoVO.getHead() == null || TextUtils.isEmpty(newsInfoVO.getHead()))
            viewHolder.fans_Icon_Iv.setImageResource(R.drawable.icon_sz);
        else
            ImageLoaderNew.getInstance(3, ImageLoaderNew.Type.LIFO).setDafultD(R.drawable.icon_replace_user).loadImage(newsInfoVO.getHead() + "?imageView2/2/w/80/interlace/1", viewHolder.fans_Icon_Iv, true);


        viewHolder.fans_Name_Tv.setText(newsInfoVO.getUname());
        viewHolder.fans_Sum_Tv.setText("" + newsInfoVO.getSum_fans());
        int attentionFlag = newsInfoVO.getIs_attention();

        // Flag 0 gets the yellow border, fans color and strg_center_msg text; any other value, not
        // just 1, gets the gray style with centered_center_peo.
        if (attentionFlag == 0) {
            viewHolder.fans_Center_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.center_yellow_border));
            viewHolder.fans_Center_Tv.setTextColor(context.getResources().getColor(R.color.fans_color));
            viewHolder.fans_Center_Tv.setText(GetStringUtils.getResString(R.string.strg_center_msg, context));

        } else {
            viewHolder.fans_Center_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.center_gray_border));
            viewHolder.fans_Center_Tv.setTextColor(context.getResources().getColor(R.color.gray_color));
            viewHolder.fans_Center_Tv.setText(GetStringUtils.getResString(R.string.centered_center_peo, context));

        }
        // Re-enabled on every bind because a click disables the button, and a recycled row would
        // otherwise stay unclickable.
        viewHolder.fans_Center_Tv.setEnabled(true);

        final String yMid = newsInfoVO.getMid();
        viewHolder.fans_Center_Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a callback the click does nothing and the button stays enabled. With
                // one, the mid must be a decimal integer string, since Integer.parseInt throws
                // NumberFormatException otherwise.
                if (centerFans != null) {
                    view.setEnabled(false);
                    centerFans.setCenterFansListener(Integer.parseInt(yMid), position);
                }
            }
        });

        viewHolder.fans_Name_Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendIntent(position);
            }
        });
        viewHolder.fans_Icon_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendIntent(position);
            }
        });


        return convertView;

    }

    /**
     * Opens the other user's page. The mid extra is added only when the row's user differs from
     * the mid stored in shared preferences, so opening one's own row starts the activity with no
     * mid extra.
     */
    public void sendIntent(int pos) {
        Intent intentOther = new Intent(context, OtherCenterAty.class);
        if (!newsList.get(pos).getMid().equals(SharedPreferencesUtil.getMid(BaseApplication.getContext()))) {
            intentOther.putExtra("mid", "" + newsList.get(pos).getMid());
        }
        context.startActivity(intentOther);
    }

    class NormalHolder {
        TextView fans_Name_Tv;
        TextView fans_Sum_Tv;
        ImageView sex_Iv;
        TextView fans_Center_Tv;
        RoundImageView fans_Icon_Iv;
        ImageView top_img_tag;
    }

    /**
     * Replaces the list reference without notifying; the owner must call notifyDataSetChanged for
     * the rows to redraw.
     */
    public void setData(List<FansModel> data) {
        this.newsList = data;
    }

    /**
     * Receives the clicked user's id, parsed from the row's mid, and the row position, e.g. mid
     * "1024" on the third row gives (1024, 2).
     */
    public interface CenterFans {
        void setCenterFansListener(int userId, int position);
    }
}
