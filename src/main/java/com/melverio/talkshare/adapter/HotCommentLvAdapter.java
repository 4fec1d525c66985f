/*
 * Backs a ListView of DoorModel rows drawn from hot_comment_adapter. Each row carries a cover
 * image, title, date, read and comment counts, a category tag, the author's name and avatar, a
 * city and a rank badge. getView builds a row the first time a position appears, keeps it in
 * localAppMap keyed by position, and tags it with a NormalHolder. On each later call for that
 * position it pulls the view back and rebinds every field from the model now at that index. Images
 * load through an ImageLoaderNew instance fetched once in the constructor, and touching the avatar
 * launches OtherUserActy for the author.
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
 * 热门-评论适配器
 */
public class HotCommentLvAdapter extends BaseAdapter {

	/**
	 * Supplies resources, the inflater and the activity launcher for avatar touches.
	 */
	private Context context;
	
	/**
	 * Stored by reference, so the adapter reads the caller's list as it stands at each call.
	 */
	private List<DoorModel> newsList;
	
	/**
	 * Holds one row view per position, with no limit and no eviction. The rows are created on
	 * first draw and reused for that position from then on.
	 */
	HashMap<Integer, View> localAppMap = new HashMap<Integer, View>();
	 
	private LayoutInflater mLayoutInflater;
	
	  /**
	   * Receives both cover and avatar image requests.
	   */
	  private ImageLoaderNew mImageLoader;
	
	public HotCommentLvAdapter(Context context, List<DoorModel> newsList) {
		super();
		this.context = context;
		this.newsList = newsList;
		Log.i("info", "次数");
		mImageLoader = ImageLoaderNew.getInstance(3, ImageLoaderNew.Type.LIFO);
        // A new instance always has a null field here, so the inflater is always fetched.
        if (mLayoutInflater == null) {
            mLayoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
	}


	@Override
	public int getCount() {
		// Returns zero when the list is null, which stops the ListView from requesting rows.
		return newsList == null ? 0 : newsList.size();
	}


	@Override
	public Object getItem(int position) {
		// Relies on position being valid and the list being non-null, as getCount ensures for
		// ListView callers.
		return newsList.get(position);
	}


	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids move with the slots when items shift.
		return position;
	}


	/**
	 * The convertView argument is only returned as-is when newsList is null. Otherwise the result
	 * is the row stored for this position, built on first request.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NormalHolder viewHolder = null;
		if(newsList != null){
			final DoorModel newsInfoVO = newsList.get(position);
			// No stored row for this position yet, so one is inflated and bound.
			if (localAppMap.get(position) == null) {
				viewHolder = new NormalHolder();
				// attachToRoot is false, so the ListView places the row itself.
				convertView = mLayoutInflater.inflate(R.layout.hot_comment_adapter, parent, false);
				viewHolder.title = (TextView) convertView.findViewById(R.id.title);
				viewHolder.day = (TextView) convertView.findViewById(R.id.day);
				viewHolder.read = (TextView) convertView.findViewById(R.id.read);
				viewHolder.iv = (RoundNewImageView) convertView.findViewById(R.id.iv);
				viewHolder.comment = (TextView) convertView.findViewById(R.id.comment);
				viewHolder.tabname_Tv = (TextView) convertView.findViewById(R.id.tabname_tv);
				viewHolder.small_Name_Tv = (TextView) convertView.findViewById(R.id.small_name_tv);
				viewHolder.small_Icon_Iv = (RoundImageView) convertView.findViewById(R.id.small_icon_iv);
				viewHolder.door_Rank_Tv = (TextView) convertView.findViewById(R.id.door_rank_tv);
				viewHolder.place_Rbtn = (RadioButton) convertView.findViewById(R.id.place_rbtn);
				viewHolder.top_First_Tv=(TextView) convertView.findViewById(R.id.top_first_tv);
				
                // A cover path that is not empty is loaded with a fixed query suffix appended. An
                // empty or null one falls back to the default logo as the background.
                if (!TextUtils.isEmpty(newsInfoVO.getImgPath())) {
                	mImageLoader.loadImage(newsInfoVO.getImgPath()+"?imageView2/2/w/400/interlace/0/q/100", viewHolder.iv,true);
                }else{
                    viewHolder.iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.one_small_logo));
                }
                
                if (!TextUtils.isEmpty(newsInfoVO.getHeadImgPath())) {
                	mImageLoader.loadImage(newsInfoVO.getHeadImgPath(), viewHolder.small_Icon_Iv,true);
                }
                
                // During the first build, empty name, title or date values keep the layout's
                // default text.
                if (!TextUtils.isEmpty(newsInfoVO.getNickName())) {
                    viewHolder.small_Name_Tv.setText(newsInfoVO.getNickName());
                }
                
                if (!TextUtils.isEmpty(newsInfoVO.getTitle())) {
                	viewHolder.title.setText(FontUtils.ToDBC(newsInfoVO.getTitle()));
                }
                if (!TextUtils.isEmpty(newsInfoVO.getFormatDate())) {
	                viewHolder.day.setText(FontUtils.ToDBC(newsInfoVO.getFormatDate()));
                }
                if(!TextUtils.isEmpty(String.valueOf(newsInfoVO.getReadSum()))){
                	viewHolder.read.setText(FontUtils.ToDBC(newsInfoVO.getReadSum() + "读"));
                }
                // An empty category hides the tag with GONE; a non-empty one makes it visible and
                // sets its text.
                if(!TextUtils.isEmpty(newsInfoVO.getIndusName())){
                	viewHolder.tabname_Tv.setVisibility(View.VISIBLE);
                	viewHolder.tabname_Tv.setText(newsInfoVO.getIndusName());
                }else{
                	viewHolder.tabname_Tv.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(String.valueOf(newsInfoVO.getComment()))) {
                    viewHolder.comment.setVisibility(View.VISIBLE);
                    viewHolder.comment.setText(FontUtils.ToDBC(newsInfoVO.getComment() + "评论"));
                }else{
                    viewHolder.comment.setVisibility(View.GONE);
                }
                
                // Each row gets a listener that closes over its own newsInfoVO. It fires on every
                // touch event the avatar receives and returns false, leaving the event unconsumed.
                // getMid must hold an integer string, or Integer.parseInt throws.
                viewHolder.small_Icon_Iv.setOnTouchListener(new View.OnTouchListener() {
                	
                	@Override
					public boolean onTouch(View v, MotionEvent event) {
						Intent intentOther=new Intent();
	                	intentOther.setClass(context, OtherUserActy.class);
	                	intentOther.putExtra("yMid", Integer.parseInt(newsInfoVO.getMid()));
	                	context.startActivity(intentOther);
						return false;
					}
				});
                
                if(!TextUtils.isEmpty(newsInfoVO.getCityName())){
                	viewHolder.place_Rbtn.setText(newsInfoVO.getCityName());
                }
                
                // Converting a number to a String never gives an empty value, so the rank branch
                // always runs. Ranks 1 to 3 show top_First_Tv with no text and the drawable for
                // that place, and hide door_Rank_Tv. Any other value, such as 12, hides
                // top_First_Tv and shows "12" in door_Rank_Tv over order_door_icon.
                if(!TextUtils.isEmpty(String.valueOf(newsInfoVO.getRankId()))){
                	int topSum=newsInfoVO.getRankId();
                	if(1==topSum){
                		viewHolder.door_Rank_Tv.setVisibility(View.INVISIBLE);
                		viewHolder.top_First_Tv.setVisibility(View.VISIBLE);
                		viewHolder.top_First_Tv.setText("");
                		viewHolder.top_First_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.top_one_icon));
                	}else if(2==topSum){
                		viewHolder.door_Rank_Tv.setVisibility(View.INVISIBLE);
                		viewHolder.top_First_Tv.setVisibility(View.VISIBLE);
                		viewHolder.top_First_Tv.setText("");
                		viewHolder.top_First_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.t_two));
                	}else if(3==topSum){
                		viewHolder.door_Rank_Tv.setVisibility(View.INVISIBLE);
                		viewHolder.top_First_Tv.setVisibility(View.VISIBLE);
                		viewHolder.top_First_Tv.setText("");
                		viewHolder.top_First_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.t_three));
                	}else{
                		viewHolder.top_First_Tv.setVisibility(View.INVISIBLE);
                		viewHolder.door_Rank_Tv.setVisibility(View.VISIBLE);
                		viewHolder.door_Rank_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_door_icon));
                		viewHolder.door_Rank_Tv.setText(String.valueOf(newsInfoVO.getRankId()));
                	}
                }
                // The row is stored and tagged together; the else branch depends on both to find
                // the row and its holder.
                localAppMap.put(position, convertView);
                convertView.setTag(viewHolder);
			}else{
	                // A stored row is reused here, and every field is rebound from the current
	                // item because the list may have changed under this position.
	                convertView = localAppMap.get(position);
	                viewHolder = (NormalHolder) convertView.getTag();
	                if (!TextUtils.isEmpty(newsInfoVO.getImgPath())) {
	                	mImageLoader.loadImage(newsInfoVO.getImgPath()+"?imageView2/2/w/400/interlace/0/q/100", viewHolder.iv,true);
	                }else{
	                    // With no cover path, a pending Picasso request for the view is cancelled
	                    // and the drawable cleared before the logo background is applied, so no
	                    // old cover stays visible.
	                    Picasso.with(context).cancelRequest(viewHolder.iv);
	                    viewHolder.iv.setImageDrawable(null);
	                    viewHolder.iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.one_small_logo));
	                }
	                viewHolder.title.setText(FontUtils.ToDBC(newsInfoVO.getTitle()));
	                viewHolder.day.setText(newsInfoVO.getFormatDate());
	                // Empty nickname and city are set to blank on this path, so values left from a
	                // previous item are overwritten.
	                if (!TextUtils.isEmpty(newsInfoVO.getNickName())) {
	                    viewHolder.small_Name_Tv.setText(newsInfoVO.getNickName());
	                }else{
	                    viewHolder.small_Name_Tv.setText("");
	                }
	                if (!TextUtils.isEmpty(newsInfoVO.getHeadImgPath())) {
	                	mImageLoader.loadImage(newsInfoVO.getHeadImgPath(), viewHolder.small_Icon_Iv,true);
	                }
	                if (!TextUtils.isEmpty(newsInfoVO.getIndusName())) {
	                    viewHolder.tabname_Tv.setVisibility(View.VISIBLE);
	                    viewHolder.tabname_Tv.setText(newsInfoVO.getIndusName());
	                }else{
	                    viewHolder.tabname_Tv.setVisibility(View.GONE);
	                }
	                viewHolder.read.setText(newsInfoVO.getReadSum() + "读");
	                // Unlike the first build, visibility and text are both refreshed here for the
	                // comment count.
	                if (!TextUtils.isEmpty(String.valueOf(newsInfoVO.getComment()))) {
	                    viewHolder.comment.setVisibility(View.VISIBLE);
	                    viewHolder.comment.setText(FontUtils.ToDBC(newsInfoVO.getComment() + "评论"));
	                }else{
	                    viewHolder.comment.setVisibility(View.GONE);
	                }
	                if(!TextUtils.isEmpty(String.valueOf(newsInfoVO.getRankId()))){
	                	int topSum=newsInfoVO.getRankId();
	                	if(1==topSum){
	                		viewHolder.door_Rank_Tv.setVisibility(View.INVISIBLE);
	                		viewHolder.top_First_Tv.setVisibility(View.VISIBLE);
	                		viewHolder.top_First_Tv.setText("");
	                		viewHolder.top_First_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.top_one_icon));
	                	}else if(2==topSum){
	                		viewHolder.door_Rank_Tv.setVisibility(View.INVISIBLE);
	                		viewHolder.top_First_Tv.setVisibility(View.VISIBLE);
	                		viewHolder.top_First_Tv.setText("");
	                		viewHolder.top_First_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.t_two));
	                	}else if(3==topSum){
	                		viewHolder.door_Rank_Tv.setVisibility(View.INVISIBLE);
	                		viewHolder.top_First_Tv.setVisibility(View.VISIBLE);
	                		viewHolder.top_First_Tv.setText("");
	                		viewHolder.top_First_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.t_three));
	                	}else{
	                		viewHolder.top_First_Tv.setVisibility(View.INVISIBLE);
	                		viewHolder.door_Rank_Tv.setVisibility(View.VISIBLE);
	                		viewHolder.door_Rank_Tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_door_icon));
	                		viewHolder.door_Rank_Tv.setText(String.valueOf(newsInfoVO.getRankId()));
	                	}
	                }
	                if(!TextUtils.isEmpty(newsInfoVO.getCityName())){
	                	viewHolder.place_Rbtn.setText(newsInfoVO.getCityName());
	                }else{
	                	viewHolder.place_Rbtn.setText("");
	                }
	                // Installs a new touch listener bound to the current item. setOnTouchListener
	                // replaces the one from the first build, so the avatar opens the author now at
	                // this position.
	                viewHolder.small_Icon_Iv.setOnTouchListener(new View.OnTouchListener() {
	                	
	                	@Override
						public boolean onTouch(View v, MotionEvent event) {
							Intent intentOther=new Intent();
		                	intentOther.setClass(context, OtherUserActy.class);
		                	intentOther.putExtra("yMid", Integer.parseInt(newsInfoVO.getMid()));
		                	context.startActivity(intentOther);
							return false;
						}
					});
			}
		}
		return convertView;
	}
	
	
	 /**
	  * Caches the row's child views once, so the reuse path can rebind them without repeated
	  * lookups.
	  */
	 class NormalHolder {
		 TextView title;
		 TextView day;
		 TextView read;
		 RoundNewImageView iv;
		 TextView comment;
		 TextView tabname_Tv;  //分类名字（科技，历史）
		 TextView small_Name_Tv; //用户名称
		 RoundImageView small_Icon_Iv;//小头像
		 TextView door_Rank_Tv;//门阶名额
		 RadioButton place_Rbtn;//地点标示
		 TextView top_First_Tv;//第一 第二第三
	 }

}
