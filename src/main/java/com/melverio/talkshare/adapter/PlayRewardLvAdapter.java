/*
 * Renders each PlayRewardModel as a ListView row from the hot_reward_adapter layout, using a
 * position-keyed cache. getView inflates and fills a row the first time a position is shown and
 * stores it in localAppMap with its NormalHolder as tag. Later calls take the cached row and bind
 * it again, ignoring convertView. Each row shows an avatar loaded through ImageLoaderNew, a man or
 * women icon, a rank badge, the nickname and the amount text. Touching the name or the avatar
 * opens OtherUserActy with the row's mid parsed as an int.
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.OtherUserActy;
import com.melverio.talkshare.model.PlayRewardModel;
import com.melverio.talkshare.utils.ImageLoaderNew;
import com.melverio.talkshare.view.RoundImageView;

import java.util.HashMap;
import java.util.List;

public class PlayRewardLvAdapter extends BaseAdapter {

    private Context context;
    private List<PlayRewardModel> newsList;
    /**
     * Row cache keyed by position. Entries are only added, so each position keeps its first
     * inflated View and only its contents change.
     */
    HashMap<Integer, View> localAppMap = new HashMap<Integer, View>();
    private LayoutInflater mLayoutInflater;
    private ImageLoaderNew mImageLoader;

    public int[] first;

    public PlayRewardLvAdapter(Context context, List<PlayRewardModel> newsList) {
        this.context = context;
        this.newsList = newsList;
        Log.i("info", "次数");
        // Fetched once and used for every avatar load in getView.
        mImageLoader = ImageLoaderNew.getInstance(3, ImageLoaderNew.Type.LIFO);

        if (mLayoutInflater == null) {
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView and getItem are not reached for it.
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
        // When newsList is null, the incoming convertView is returned as is.
        if (newsList != null) {
            final PlayRewardModel newsInfoVO = newsList.get(position);
            // The cache, not convertView, decides whether to inflate a new row.
            if (localAppMap.get(position) == null) {
                NormalHolder viewHolder = new NormalHolder();
                convertView = mLayoutInflater.inflate(R.layout.hot_reward_adapter, parent, false);
                viewHolder.reward_Rank_Tv = (TextView) convertView.findViewById(R.id.reward_rank_tv);
                viewHolder.reward_Name_Tv = (TextView) convertView.findViewById(R.id.reward_name_tv);
                viewHolder.reward_Sum_Rbtn = (RadioButton) convertView.findViewById(R.id.reward_sum_rbtn);
                viewHolder.sex_Iv = (ImageView) convertView.findViewById(R.id.sex_iv);

                viewHolder.rewards_Icon_Iv = (RoundImageView) convertView.findViewById(R.id.rewards_icon_iv);
                if (!TextUtils.isEmpty(newsInfoVO.getHeadImgPath())) {
                    mImageLoader.loadImage(newsInfoVO.getHeadImgPath(), viewHolder.rewards_Icon_Iv, true);

                }
                // Sex is compared as a string. Only "1" shows the man icon, and any other value,
                // including null or "0", shows the women icon.
                if ("1".equals(newsInfoVO.getSex())) {
                    viewHolder.sex_Iv.setImageDrawable(context.getResources().getDrawable(R.drawable.man));
                } else {
                    viewHolder.sex_Iv.setImageDrawable(context.getResources().getDrawable(R.drawable.women));
                }
                // The rank is a string, and an empty or null rank skips the block and leaves the
                // badge as it was. Otherwise parseInt runs and throws NumberFormatException for
                // text that is not a whole number.
                if (!TextUtils.isEmpty(newsInfoVO.getRankId())) {
                    String topOrder = newsInfoVO.getRankId();
                    int topSum = Integer.parseInt(topOrder);

                    // Ranks 1, 2 and 3 get badge drawables with empty text. Any other number, for
                    // example "12", is shown as its own text on the gray_circle background.
                    if (1 == topSum) {
                        viewHolder.reward_Rank_Tv.setText("");
                        viewHolder.reward_Rank_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.t_one_icon));
                    } else if (2 == topSum) {
                        viewHolder.reward_Rank_Tv.setText("");
                        viewHolder.reward_Rank_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.two_reward));
                    } else if (3 == topSum) {
                        viewHolder.reward_Rank_Tv.setText("");
                        viewHolder.reward_Rank_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.three_reward));
                    } else {
                        viewHolder.reward_Rank_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gray_circle));
                        viewHolder.reward_Rank_Tv.setText(newsInfoVO.getRankId());
                    }
                }
                if (!TextUtils.isEmpty(newsInfoVO.getNickName())) {
                    viewHolder.reward_Name_Tv.setText(newsInfoVO.getNickName());
                }
                // The test is on getMoney, but the text shown comes from getsText.
                if (!TextUtils.isEmpty(newsInfoVO.getMoney())) {
                    viewHolder.reward_Sum_Rbtn.setText(newsInfoVO.getsText());
                }
                // The mid is captured now, so these listeners keep opening this user until the
                // else branch replaces them. It is parsed only on touch, so a non-numeric mid
                // throws NumberFormatException inside the handler.
                final String yMid = newsInfoVO.getMid();
                // onTouch does not check the event action, so it starts the activity for each
                // MotionEvent it receives. Returning false leaves the event unconsumed.
                viewHolder.reward_Name_Tv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Intent intentOther = new Intent();
                        intentOther.setClass(context, OtherUserActy.class);
                        intentOther.putExtra("yMid", Integer.parseInt(yMid));
                        context.startActivity(intentOther);
                        return false;
                    }
                });
                viewHolder.rewards_Icon_Iv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Intent intentOther = new Intent();
                        intentOther.setClass(context, OtherUserActy.class);
                        intentOther.putExtra("yMid", Integer.parseInt(yMid));
                        context.startActivity(intentOther);
                        return false;
                    }
                });
                // The row is cached and its holder tagged here because the else branch casts
                // getTag to NormalHolder.
                localAppMap.put(position, convertView);
                convertView.setTag(viewHolder);
            } else {
                convertView = localAppMap.get(position);
                NormalHolder viewHolder = (NormalHolder) convertView.getTag();
                // With no avatar path, the previous avatar stays; an empty nickname or money
                // likewise keeps the old text.
                if (!TextUtils.isEmpty(newsInfoVO.getHeadImgPath())) {
                    mImageLoader.loadImage(newsInfoVO.getHeadImgPath(), viewHolder.rewards_Icon_Iv, true);
                }
                if ("1".equals(newsInfoVO.getSex())) {
                    viewHolder.sex_Iv.setImageDrawable(context.getResources().getDrawable(R.drawable.man));
                } else {
                    viewHolder.sex_Iv.setImageDrawable(context.getResources().getDrawable(R.drawable.women));
                }
                // Same mapping as the first branch: "2" shows two_reward, and "5" shows "5" on
                // gray_circle.
                if (!TextUtils.isEmpty(newsInfoVO.getRankId())) {
                    String topOrder = newsInfoVO.getRankId();
                    int topSum = Integer.parseInt(topOrder);

                    if (1 == topSum) {
                        viewHolder.reward_Rank_Tv.setText("");
                        viewHolder.reward_Rank_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.t_one_icon));
                    } else if (2 == topSum) {
                        viewHolder.reward_Rank_Tv.setText("");
                        viewHolder.reward_Rank_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.two_reward));

                    } else if (3 == topSum) {
                        viewHolder.reward_Rank_Tv.setText("");
                        viewHolder.reward_Rank_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.three_reward));

                    } else {
                        viewHolder.reward_Rank_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gray_circle));
                        viewHolder.reward_Rank_Tv.setText(newsInfoVO.getRankId());
                    }
                }
                if (!TextUtils.isEmpty(newsInfoVO.getNickName())) {
                    viewHolder.reward_Name_Tv.setText(newsInfoVO.getNickName());
                }
                if (!TextUtils.isEmpty(newsInfoVO.getMoney())) {
                    viewHolder.reward_Sum_Rbtn.setText(newsInfoVO.getsText());
                }
                // Both the avatar and name listeners are replaced here with the current mid.
                final String yMid = newsInfoVO.getMid();
                // One listener object serves both views, and each touch parses the mid captured
                // just above.
                View.OnTouchListener openUser = new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Intent intentOther = new Intent();
                        intentOther.setClass(context, OtherUserActy.class);
                        intentOther.putExtra("yMid", Integer.parseInt(yMid));
                        context.startActivity(intentOther);
                        return false;
                    }
                };
                viewHolder.reward_Name_Tv.setOnTouchListener(openUser);
                viewHolder.rewards_Icon_Iv.setOnTouchListener(openUser);
            }
        }
        return convertView;

    }

    /**
     * Holds the row's subviews, found once at inflation, and is stored as the row's tag for the
     * rebind branch.
     */
    class NormalHolder {
        TextView reward_Rank_Tv, reward_Name_Tv;
        RoundImageView rewards_Icon_Iv;
        RadioButton reward_Sum_Rbtn;
        ImageView sex_Iv;
    }
}
