/*
 * Backs a ListView of ended activities in which each row is one image sized from the screen width.
 * The constructor computes a single width and height for all rows. getView applies that size and
 * the margins only when a row is first inflated. On every bind it loads the item's photo with
 * Picasso, or shows a default drawable. setList replaces the backing list but does not refresh the
 * view by itself.
 */
package com.melverio.talkshare.find;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.melverio.talkshare.R;
import com.melverio.talkshare.utils.BaseTools;

import java.util.List;

/**
 * 已经结束的活动列表
 */

public class BeforAtyListAdapter extends BaseAdapter {

    private List<NowActivityBeen> list;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Computed once in the constructor and shared by every row and every Picasso resize.
     */
    private int width, height;


    public void setList(List<NowActivityBeen> list) {
        this.list = list;
    }

    public BeforAtyListAdapter(List<NowActivityBeen> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        // The cast requires the context passed in to be an Activity.
        int windowsWidth = BaseTools.getWindowsWidth((Activity)mContext);

        // The 60 subtracted here matches the 30 left and 30 right margins set on each image below.
        width=windowsWidth-60;
        // Height keeps a 375:214 ratio to width. For example, a 1080-pixel-wide screen gives width
        // 1020 and height (1020/375)*214 = 582.08, truncated to 582.
        height= (int) ((width/375f)*214);

    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public NowActivityBeen getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.befor_acty_item, null);
            holder.befor_activityImg = (ImageView) convertView.findViewById(R.id.befor_activityImg);
            // The cast assumes the image's parent in the row layout is a LinearLayout.
            LinearLayout. LayoutParams layoutParams = ( LinearLayout. LayoutParams) holder.befor_activityImg.getLayoutParams();
            layoutParams. width = width;
            layoutParams.height = height;
            // Size and margins are set only for a newly inflated row; recycled rows keep them and
            // take the holder branch.
            layoutParams.setMargins(30,20,30,0);
            holder.befor_activityImg.setLayoutParams(layoutParams);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String photo = getItem(position).getPhoto();
        // A null or empty photo URL shows the default background directly, with no network
        // request.
        if (TextUtils.isEmpty(photo)) {
            holder.befor_activityImg.setImageResource(R.drawable.all_bg);
        } else {
            // Resizing to the row size keeps decoded bitmaps no larger than the image view; the
            // same drawable serves as placeholder and error image.
            Picasso.with(mContext)
                    .load(photo)
                    .resize(width,height)
                    .placeholder(R.drawable.all_bg)
                    .error(R.drawable.all_bg)
                    .into(holder.befor_activityImg);
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView befor_activityImg;//活动图片

    }
}
