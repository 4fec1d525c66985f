/*
 * Renders a ranking list of users in a ListView, with medal badges for the first three rows and
 * numbered badges below them. The topType field of the FansFrag passed in decides what the sum
 * column and icon show, and it is read again on every bind. The owning fragment must therefore set
 * topType before the list draws. Rows whose user matches the stored mid are highlighted when
 * isLogin() reports false.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.frag.FansFrag;
import com.melverio.talkshare.model.FansModel;
import com.melverio.talkshare.utils.ImageLoaderNew;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.RoundImageView;

import java.util.List;

public class FansLvAdapter extends BaseAdapter {
    private Context context;
    private List<FansModel> newsList;
    private ImageLoaderNew mImageLoader;
    private FansFrag fansFrag;

    public FansLvAdapter(Context context, List<FansModel> hotList, FansFrag fansFrag) {
        this.context = context;
        this.newsList = hotList;
        this.fansFrag = fansFrag;
        mImageLoader = ImageLoaderNew.getInstance(3, ImageLoaderNew.Type.LIFO);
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
        NormalHolder viewHolder;
        if (convertView == null) {
            viewHolder = new NormalHolder();
            convertView = View.inflate(parent.getContext(), R.layout.hot_fans_adapter, null);
            viewHolder.top_Rank_Tv = (TextView) convertView.findViewById(R.id.top_rank_tv);
            viewHolder.fans_Name_Tv = (TextView) convertView.findViewById(R.id.fans_name_tv);
            viewHolder.fans_Sum_Tv = (TextView) convertView.findViewById(R.id.fans_sum_tv);
            viewHolder.fans_Icon_Iv = (RoundImageView) convertView.findViewById(R.id.fans_icon_iv);
            viewHolder.top_img_tag = (ImageView) convertView.findViewById(R.id.top_img_tag);
            viewHolder.ll_all = (RelativeLayout) convertView.findViewById(R.id.ll_all);
            viewHolder.up_sum_tv = (TextView) convertView.findViewById(R.id.up_sum_tv);
            viewHolder.ll_show_up = (RelativeLayout) convertView.findViewById(R.id.ll_show_up);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NormalHolder) convertView.getTag();
        }
        // Hidden on every bind and shown again only for topType 3, so a recycled row never carries
        // the rise counter into other ranking types.
        viewHolder.ll_show_up.setVisibility(View.GONE);
        FansModel newsInfoVO = newsList.get(position);

        // A non-empty avatar URL is fetched with a width-80 query suffix; otherwise the
        // icon_replace_user placeholder is shown.
        if (!TextUtils.isEmpty(newsInfoVO.getHead()))
            mImageLoader.loadImage(newsInfoVO.getHead() + "?imageView2/2/w/80/interlace/1", viewHolder.fans_Icon_Iv, true);
        else
            viewHolder.fans_Icon_Iv.setImageResource(R.drawable.icon_replace_user);

        // Cleared first so the medal rows at positions 0 to 2 do not keep a number left by a
        // recycled lower row.
        viewHolder.top_Rank_Tv.setText("");

        if (position == 0)
            viewHolder.top_Rank_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.top_one));
        else if (1 == position)
            viewHolder.top_Rank_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.top_two));
        else if (2 == position)
            viewHolder.top_Rank_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.top_three));
        else {
            // Rows from the fourth on get the gray badge and their 1-based rank, e.g. position 5
            // shows "6".
            viewHolder.top_Rank_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.top_gray));
            viewHolder.top_Rank_Tv.setText(String.valueOf(position + 1));
        }
        viewHolder.fans_Name_Tv.setText(newsInfoVO.getUname());
        // Type 1 changes neither the icon nor the sum text.
        switch (fansFrag.topType) {
            case 1:
                break;
            case 2:
                if (SharedPreferencesUtil.isNightModel(context.getApplicationContext()))
                    viewHolder.top_img_tag.setImageResource(R.drawable.find_top_send_night);
                else viewHolder.top_img_tag.setImageResource(R.drawable.find_top_send_gray);
                // The stored amount is scaled by 0.01. Values of 10000 or more are scaled again by
                // 0.0001 and shown with one decimal and a suffix, e.g. 2500000 becomes 25000, then
                // "2.5万", while 123456 becomes "1234.56".
                double sum = newsInfoVO.getNew_sum_money() * 0.01;
                if (10000 <= sum) {
                    sum = sum * 0.0001;
                    viewHolder.fans_Sum_Tv.setText(String.format("%.1f", sum) + "万");
                } else viewHolder.fans_Sum_Tv.setText(String.format("%.2f", sum));
                break;
            case 3:
                viewHolder.top_img_tag.setImageResource(R.drawable.fans);
                viewHolder.ll_show_up.setVisibility(View.VISIBLE);
                // Type 3 shows new_count_mid in the rise row and all_count_mid in the sum column.
                viewHolder.up_sum_tv.setText(newsInfoVO.getNew_count_mid());
                viewHolder.fans_Sum_Tv.setText(newsInfoVO.getAll_count_mid());
                break;
            case 4:
                if (SharedPreferencesUtil.isNightModel(context.getApplicationContext()))
                    viewHolder.top_img_tag.setImageResource(R.drawable.find_top_has_night);
                else viewHolder.top_img_tag.setImageResource(R.drawable.find_top_has_gray);
                // Same scaling as type 2 with a different icon, e.g. 999999 gives 9999.99, which
                // stays below the threshold and shows "9999.99".
                double receive_money = newsInfoVO.getNew_sum_money() * 0.01;
                if (10000 <= receive_money) {
                    receive_money = receive_money * 0.0001;
                    viewHolder.fans_Sum_Tv.setText(String.format("%.1f", receive_money) + "万");
                } else viewHolder.fans_Sum_Tv.setText(String.format("%.2f", receive_money));
                break;
        }

        // Only when isLogin() returns false does the row matching the mid stored in shared
        // preferences get the pale yellow background. Every other case is set to transparent,
        // which also clears the highlight on recycled rows.
        if (!BaseApplication.getInstance().isLogin()) {
            if (newsInfoVO.getMid().equals(SharedPreferencesUtil.getMid(context)))
                viewHolder.ll_all.setBackgroundResource(R.color.pale_yellow);
            else viewHolder.ll_all.setBackgroundResource(R.color.tran);
        } else viewHolder.ll_all.setBackgroundResource(R.color.tran);

        return convertView;
    }

    class NormalHolder {
        TextView top_Rank_Tv;
        TextView fans_Name_Tv;
        TextView fans_Sum_Tv;
        ImageView top_img_tag;
        RoundImageView fans_Icon_Iv;
        RelativeLayout ll_all;
        //显示上升距离
        RelativeLayout ll_show_up;
        TextView up_sum_tv;
    }

}
