/*
 * Renders each DoorModel in the list as one ListView row built from the hot_list_adapter layout.
 * getView inflates a row only the first time a position is shown, keeps it in localAppMap under
 * that position and stores its NormalHolder as the view tag. Later calls for the same position
 * take the cached row and bind it again, and the convertView offered by the ListView is ignored.
 * Cover and avatar images go through the ImageLoaderNew fetched in the constructor. Touching the
 * avatar opens OtherUserActy for the item's mid, and ranks 1 to 3 show a badge drawable while
 * other ranks show their number.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.OtherUserActy;
import com.melverio.talkshare.model.DoorModel;
import com.melverio.talkshare.utils.FontUtils;
import com.melverio.talkshare.utils.ImageLoaderNew;
import com.melverio.talkshare.view.RoundImageView;
import com.melverio.talkshare.view.RoundNewImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

/**
 * 热门中的大厅
 */
public class HotDoorLvAdapter extends BaseAdapter {

    private Context context;
    private List<DoorModel> newsList;
    /**
     * Built rows keyed by list position. Entries are only added, never removed, so a position
     * keeps the same View for the adapter's lifetime and the map grows by one entry per distinct
     * position shown. When the data changes, the old row is rebound rather than rebuilt.
     */
    HashMap<Integer, View> localAppMap = new HashMap<>();
    private LayoutInflater mLayoutInflater;
    private ImageLoaderNew mImageLoader;


    /**
     * Keeps the caller's list reference itself, so later changes to that list reach getCount and
     * getView once the ListView refreshes.
     */
    public HotDoorLvAdapter(Context context, List<DoorModel> newsList) {
        this.context = context;
        this.newsList = newsList;
        Log.i("info", "次数");
        // One loader is fetched here and reused for every cover and avatar load in getView.
        mImageLoader = ImageLoaderNew.getInstance(3, ImageLoaderNew.Type.LIFO);

        // The field has no initializer, so this test passes on every construction and the inflater
        // always comes from the context's system service. getView needs it to inflate rows.
        if (mLayoutInflater == null) {
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView does not call getView or getItem for
        // it.
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so a position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so an item that moves in the list gets a different id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (newsList != null) {
            final DoorModel newsInfoVO = newsList.get(position);
            // The cache, not convertView, decides whether to inflate, so rows are never shared
            // between positions.
            if (localAppMap.get(position) == null) {
                NormalHolder viewHolder = new NormalHolder();
                convertView = mLayoutInflater.inflate(R.layout.hot_list_adapter, parent, false);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.day = (TextView) convertView.findViewById(R.id.day);
                viewHolder.read = (TextView) convertView.findViewById(R.id.read);
                viewHolder.iv = (RoundNewImageView) convertView.findViewById(R.id.iv);
                viewHolder.comment = (TextView) convertView.findViewById(R.id.comment);
                viewHolder.tabname_Tv = (TextView) convertView.findViewById(R.id.tabname_tv);
                viewHolder.small_Name_Tv = (TextView) convertView.findViewById(R.id.small_name_tv);
                viewHolder.small_Icon_Iv = (RoundImageView) convertView.findViewById(R.id.small_icon_iv);
                viewHolder.door_Rank_Tv = (TextView) convertView.findViewById(R.id.door_rank_tv);
                viewHolder.top_First_Tv = (TextView) convertView.findViewById(R.id.top_first_tv);
                viewHolder.place_Rbtn = (RadioButton) convertView.findViewById(R.id.place_rbtn);

                if (!TextUtils.isEmpty(newsInfoVO.getImgPath())) {
                    // The cover URL is the image path with a fixed query string appended, while
                    // the avatar below is loaded from its path unchanged.
                    mImageLoader.loadImage(newsInfoVO.getImgPath() + "?imageView2/2/w/400/interlace/0/q/100", viewHolder.iv, true);

                } else {
                    // With no cover path, the logo becomes the view's background and no image is
                    // loaded.
                    viewHolder.iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.one_small_logo));
                }
                if (!TextUtils.isEmpty(newsInfoVO.getHeadImgPath())) {
                    mImageLoader.loadImage(newsInfoVO.getHeadImgPath(), viewHolder.small_Icon_Iv, true);

                }

                if (!TextUtils.isEmpty(newsInfoVO.getNickName())) {
                    viewHolder.small_Name_Tv.setText(newsInfoVO.getNickName());
                }
                if (!TextUtils.isEmpty(newsInfoVO.getTitle())) {
                    viewHolder.title.setText(FontUtils.ToDBC(newsInfoVO.getTitle()));
                }
                // The test is on the release date, but the text shown comes from getFormatDate.
                if (!TextUtils.isEmpty(newsInfoVO.getRlsDate())) {
                    viewHolder.day.setText(FontUtils.ToDBC(newsInfoVO.getFormatDate()));
                }
                // For a numeric read count, String.valueOf yields digits or "null", never an empty
                // string, so this test passes. For example, 25 is shown as "25读".
                if (!TextUtils.isEmpty(String.valueOf(newsInfoVO.getReadSum()))) {
                    viewHolder.read.setText(FontUtils.ToDBC(newsInfoVO.getReadSum() + "读"));
                }
                // GONE removes the tag from the layout entirely when the industry name is empty.
                if (!TextUtils.isEmpty(newsInfoVO.getIndusName())) {
                    viewHolder.tabname_Tv.setVisibility(View.VISIBLE);
                    viewHolder.tabname_Tv.setText(newsInfoVO.getIndusName());
                } else {
                    viewHolder.tabname_Tv.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(String.valueOf(newsInfoVO.getComment()))) {
                    viewHolder.comment.setVisibility(View.VISIBLE);
                    viewHolder.comment.setText(FontUtils.ToDBC(newsInfoVO.getComment() + "评论"));
                } else {
                    viewHolder.comment.setVisibility(View.GONE);
                }

                // The listener looks up the item at this position when touched, so it follows
                // the current data. getMid must parse as an int, or parseInt throws
                // NumberFormatException inside the handler. Returning false leaves the event
                // unconsumed.
                viewHolder.small_Icon_Iv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Intent intentOther = new Intent();
                        intentOther.setClass(context, OtherUserActy.class);
                        intentOther.putExtra("yMid", Integer.parseInt(newsList.get(position).getMid()));
                        context.startActivity(intentOther);
                        return false;
                    }
                });
                if (!TextUtils.isEmpty(newsInfoVO.getCityName())) {
                    viewHolder.place_Rbtn.setText(newsInfoVO.getCityName());
                }
                // getRankId's value is stored in an int, so String.valueOf of it is never empty
                // and this block always runs.
                if (!TextUtils.isEmpty(String.valueOf(newsInfoVO.getRankId()))) {
                    int topSum = newsInfoVO.getRankId();

                    // Ranks 1, 2 and 3 show a badge in top_First_Tv with no text and hide
                    // door_Rank_Tv with INVISIBLE, which keeps its space. Any other value hides
                    // the badge instead; rank 7, for example, shows "7" on the order_door_icon
                    // background.
                    if (1 == topSum) {
                        viewHolder.door_Rank_Tv.setVisibility(View.INVISIBLE);
                        viewHolder.top_First_Tv.setVisibility(View.VISIBLE);
                        viewHolder.top_First_Tv.setText("");
                        viewHolder.top_First_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.top_one_icon));
                    } else if (2 == topSum) {
                        viewHolder.door_Rank_Tv.setVisibility(View.INVISIBLE);
                        viewHolder.top_First_Tv.setVisibility(View.VISIBLE);
                        viewHolder.top_First_Tv.setText("");
                        viewHolder.top_First_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.t_two));

                    } else if (3 == topSum) {
                        viewHolder.door_Rank_Tv.setVisibility(View.INVISIBLE);
                        viewHolder.top_First_Tv.setVisibility(View.VISIBLE);
                        viewHolder.top_First_Tv.setText("");
                        viewHolder.top_First_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.t_three));

                    } else {
                        viewHolder.top_First_Tv.setVisibility(View.INVISIBLE);
                        viewHolder.door_Rank_Tv.setVisibility(View.VISIBLE);
                        viewHolder.door_Rank_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_door_icon));
                        viewHolder.door_Rank_Tv.setText(String.valueOf(newsInfoVO.getRankId()));
                    }
                }
                // The row is cached and its holder tagged here because the else branch casts
                // getTag to NormalHolder.
                localAppMap.put(position, convertView);
                convertView.setTag(viewHolder);
            } else {
                // On a later visit, the cached view and its holder are reused. This branch rebinds
                // image, title, date, nickname, avatar, IndusName, read count, comment count, rank
                // and city. The touch listener reads the current item at this position.
                convertView = localAppMap.get(position);
                NormalHolder viewHolder = (NormalHolder) convertView.getTag();
                if (!TextUtils.isEmpty(newsInfoVO.getImgPath())) {
                    mImageLoader.loadImage(newsInfoVO.getImgPath() + "?imageView2/2/w/400/interlace/0/q/100", viewHolder.iv, true);

                } else {
                    // The pending Picasso request is cancelled and the image cleared so an earlier
                    // picture does not cover the logo background.
                    Picasso.with(context).cancelRequest(viewHolder.iv);
                    viewHolder.iv.setImageDrawable(null);
                    viewHolder.iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.one_small_logo));
                }
                // Title and date are set without an emptiness test, and the date skips ToDBC here.
                viewHolder.title.setText(FontUtils.ToDBC(newsInfoVO.getTitle()));
                viewHolder.day.setText(newsInfoVO.getFormatDate());

                // Unlike the first pass, an empty nickname clears the text, so a name from an
                // earlier bind does not remain.
                if (!TextUtils.isEmpty(newsInfoVO.getNickName())) {
                    viewHolder.small_Name_Tv.setText(newsInfoVO.getNickName());
                } else {
                    viewHolder.small_Name_Tv.setText("");
                }
                // With no avatar path, the avatar view keeps whatever it showed before.
                if (!TextUtils.isEmpty(newsInfoVO.getHeadImgPath())) {
                    mImageLoader.loadImage(newsInfoVO.getHeadImgPath(), viewHolder.small_Icon_Iv, true);

                }
                if (!TextUtils.isEmpty(newsInfoVO.getIndusName())) {
                    viewHolder.tabname_Tv.setVisibility(View.VISIBLE);
                    viewHolder.tabname_Tv.setText(newsInfoVO.getIndusName());
                } else {
                    viewHolder.tabname_Tv.setVisibility(View.GONE);
                }
                // Read and comment counts are written on every rebind without tests, and the
                // comment view's visibility is not changed.
                viewHolder.read.setText(newsInfoVO.getReadSum() + "读");
                viewHolder.comment.setText(FontUtils.ToDBC(newsInfoVO.getComment() + "评论"));

                if (!TextUtils.isEmpty(String.valueOf(newsInfoVO.getRankId()))) {
                    int topSum = newsInfoVO.getRankId();
                    if (1 == topSum) {
                        viewHolder.door_Rank_Tv.setVisibility(View.INVISIBLE);
                        viewHolder.top_First_Tv.setVisibility(View.VISIBLE);
                        viewHolder.top_First_Tv.setText("");
                        viewHolder.top_First_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.top_one_icon));
                    } else if (2 == topSum) {
                        viewHolder.door_Rank_Tv.setVisibility(View.INVISIBLE);
                        viewHolder.top_First_Tv.setVisibility(View.VISIBLE);
                        viewHolder.top_First_Tv.setText("");
                        viewHolder.top_First_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.t_two));

                    } else if (3 == topSum) {
                        viewHolder.door_Rank_Tv.setVisibility(View.INVISIBLE);
                        viewHolder.top_First_Tv.setVisibility(View.VISIBLE);
                        viewHolder.top_First_Tv.setText("");
                        viewHolder.top_First_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.t_three));
                    } else {
                        viewHolder.top_First_Tv.setVisibility(View.INVISIBLE);
                        viewHolder.door_Rank_Tv.setVisibility(View.VISIBLE);
                        viewHolder.door_Rank_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_door_icon));
                        viewHolder.door_Rank_Tv.setText(String.valueOf(newsInfoVO.getRankId()));
                    }
                }
                if (!TextUtils.isEmpty(newsInfoVO.getCityName())) {
                    viewHolder.place_Rbtn.setText(newsInfoVO.getCityName());
                } else {
                    // An empty city clears the label, as an empty nickname does above.
                    viewHolder.place_Rbtn.setText("");
                }
            }
        }
        return convertView;

    }

    /**
     * Holds the row's subviews, found once at inflation, so rebinding needs no findViewById.
     * getView stores it as the row's tag.
     */
    class NormalHolder {
        RoundNewImageView iv;
        TextView title, day, read, comment, tabname_Tv, small_Name_Tv, door_Rank_Tv, top_First_Tv;
        RadioButton place_Rbtn;
        RoundImageView small_Icon_Iv;
    }
}
