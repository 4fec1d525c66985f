/*
 * Binds a list of PlayRewardModel entries to reward-ranking rows for a ListView. getView keeps its
 * own map from position to inflated row and ignores the view the list hands in for recycling. As a
 * result, each position is inflated once and afterwards only rebound with the current model. Each
 * row shows an avatar, a sex icon, a rank badge, a nickname and an amount text. Touching the name
 * or the avatar opens OtherUserActy with the row's mid.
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

public class RewardLvAdapter extends BaseAdapter {

    private Context context;
    /**
     * 数据集合
     */
    private List<PlayRewardModel> newsList;
    public int[] first;
    /**
     * 按位置缓存已创建的条目视图
     */

    HashMap<Integer, View> localAppMap = new HashMap<Integer, View>();

    private ImageLoaderNew mImageLoader;
    private LayoutInflater mLayoutInflater;

    /**
     * 初始化
     *
     * @param context
     * @param newsList
     */
    public RewardLvAdapter(Context context, List<PlayRewardModel> newsList) {
        // The list is stored as given, not copied, so later changes to it appear on the next
        // getView; it may be null, which getCount reports as zero rows.
        this.context = context;
        this.newsList = newsList;
        Log.i("info", "次数");
        mImageLoader= ImageLoaderNew.getInstance(3, ImageLoaderNew.Type.LIFO);
        if(mLayoutInflater==null){
            mLayoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the model itself, while getItemId below is only the position, so ids follow
        // positions rather than records.
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NormalHolder viewHolder = null;

        // With a null list nothing is bound and the incoming convertView is returned unchanged,
        // which may itself be null.
        if (newsList != null) {
            PlayRewardModel newsInfoVO = newsList.get(position);
            // The cache is keyed only by position and entries are never removed. The first visit
            // to a position inflates and binds a new row, and every later visit rebinds the stored
            // row. The convertView offered by the ListView is not used in either branch.
            if (localAppMap.get(position) == null) {
                viewHolder = new NormalHolder();
                // Inflating against parent without attaching gives the row the parent's layout
                // params, while the ListView adds the view itself.
                convertView = mLayoutInflater.inflate(
                        R.layout.reward_reward_adapter, parent, false);
                viewHolder.reward_Rank_Tv = (TextView) convertView.findViewById(R.id.reward_rank_tv);
                viewHolder.reward_Name_Tv = (TextView) convertView.findViewById(R.id.reward_name_tv);
                viewHolder.reward_Sum_Rbtn = (RadioButton) convertView.findViewById(R.id.reward_sum_rbtn);
                viewHolder.sex_Iv = (ImageView) convertView.findViewById(R.id.sex_iv);
                viewHolder.rewards_Icon_Iv = (RoundImageView) convertView.findViewById(R.id.rewards_icon_iv);
                // The avatar is requested only when a path is present; otherwise the image view
                // keeps whatever the layout gives it.
                if (!TextUtils.isEmpty(newsInfoVO.getHeadImgPath())) {
                    mImageLoader.loadImage(newsInfoVO.getHeadImgPath(), viewHolder.rewards_Icon_Iv, true);
                }
                // Only the exact string "1" selects the man icon; any other value, including null,
                // shows the women icon.
                if ("1".equals(newsInfoVO.getSex())) {
                    viewHolder.sex_Iv.setImageDrawable(context.getResources().getDrawable(R.drawable.man));
                } else {
                    viewHolder.sex_Iv.setImageDrawable(context.getResources().getDrawable(R.drawable.women));
                }
                if (!TextUtils.isEmpty(newsInfoVO.getRankId())) {
                    String topOrder = newsInfoVO.getRankId();
                    // rankId must be numeric, because a non-empty, non-numeric value throws
                    // NumberFormatException here and aborts binding. Ranks 1 to 3 get a badge
                    // image with empty text. Any other number, for example "7", gets the gray
                    // circle with "7" as its text.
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
                // Presence is checked on getMoney, but the text shown comes from getsText; when
                // getMoney is empty the button text is not touched.
                if (!TextUtils.isEmpty(newsInfoVO.getMoney())) {
                    viewHolder.reward_Sum_Rbtn.setText(newsInfoVO.getsText());
                }


                // Captured by both listeners and parsed to int only when a touch happens, so a
                // non-numeric mid fails at touch time rather than while binding.
                final String yMid = newsInfoVO.getMid();
                // The activity is started from onTouch, so it reacts to touch events rather than
                // clicks. Returning false leaves the event unconsumed, so the view's own handling
                // still runs.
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

                // Storing the row and tagging it with its holder lets the else branch find the
                // same views again without calling findViewById.
                localAppMap.put(position, convertView);
                convertView.setTag(viewHolder);
            } else {
                convertView = localAppMap.get(position);
                NormalHolder cachedHolder = (NormalHolder) convertView.getTag();
                // The first-visit binding is repeated here, so a position whose model has changed
                // since it was cached shows the new data.
                if (!TextUtils.isEmpty(newsInfoVO.getHeadImgPath())) {
                    mImageLoader.loadImage(newsInfoVO.getHeadImgPath(), cachedHolder.rewards_Icon_Iv, true);
                }
                if ("1".equals(newsInfoVO.getSex())) {
                    cachedHolder.sex_Iv.setImageDrawable(context.getResources().getDrawable(R.drawable.man));
                } else {
                    cachedHolder.sex_Iv.setImageDrawable(context.getResources().getDrawable(R.drawable.women));
                }
                if (!TextUtils.isEmpty(newsInfoVO.getRankId())) {
                    String topOrder = newsInfoVO.getRankId();
                    int topSum = Integer.parseInt(topOrder);
                    if (1 == topSum) {
                        cachedHolder.reward_Rank_Tv.setText("");
                        cachedHolder.reward_Rank_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.t_one_icon));
                    } else if (2 == topSum) {
                        cachedHolder.reward_Rank_Tv.setText("");
                        cachedHolder.reward_Rank_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.two_reward));
                    } else if (3 == topSum) {
                        cachedHolder.reward_Rank_Tv.setText("");
                        cachedHolder.reward_Rank_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.three_reward));
                    } else {
                        cachedHolder.reward_Rank_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gray_circle));
                        cachedHolder.reward_Rank_Tv.setText(newsInfoVO.getRankId());
                    }
                }
                if (!TextUtils.isEmpty(newsInfoVO.getNickName())) {
                    cachedHolder.reward_Name_Tv.setText(newsInfoVO.getNickName());
                }
                if (!TextUtils.isEmpty(newsInfoVO.getMoney())) {
                    cachedHolder.reward_Sum_Rbtn.setText(newsInfoVO.getsText());
                }
                final String yMid = newsInfoVO.getMid();
                // Rebinding replaces the name and avatar listeners so they use this row's current mid.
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
                cachedHolder.reward_Name_Tv.setOnTouchListener(openUser);
                cachedHolder.rewards_Icon_Iv.setOnTouchListener(openUser);
            }
        }

        return convertView;
    }

    /**
     * Holds the five row views looked up once at inflation and reached later through the row's
     * tag.
     */
    class NormalHolder {
        TextView reward_Rank_Tv, reward_Name_Tv;
        RadioButton reward_Sum_Rbtn;
        ImageView sex_Iv;
        RoundImageView rewards_Icon_Iv;
    }


}
