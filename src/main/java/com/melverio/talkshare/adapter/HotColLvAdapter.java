/*
 * Feeds a ListView with one row per DoorModel. Each row shows a cover image, title, date, read and
 * comment counts, a category tag, the author's name and avatar, a city and a rank badge. getView
 * inflates hot_col_adapter the first time a position is drawn, fills it, and stores the view in
 * localAppMap under that position, with its NormalHolder in the view's tag. Later calls for the
 * same position take the stored view back and refill its fields from the current model. Both
 * images load through the ImageLoaderNew instance made in the constructor, and touching the avatar
 * opens OtherUserActy with the author's mid.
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
 * 热门-专栏适配器
 */
public class HotColLvAdapter extends BaseAdapter {

	/**
	 * Used for resources, for the inflater and for starting OtherUserActy, so it must be able to
	 * start activities.
	 */
	private Context context;
	
	/**
	 * The caller's list is kept, not copied, so later edits to it are what getCount and getView
	 * see.
	 */
	private List<DoorModel> newsList;
	
	/**
	 * Holds one inflated row per list position, filled on first draw and never removed. A position
	 * keeps its view even when the item at that position changes, which is why the cached path
	 * refills every field.
	 */
	HashMap<Integer, View> localAppMap = new HashMap<Integer, View>();
	 
	private LayoutInflater mLayoutInflater;
	
	  /**
	   * Loads both the cover and the avatar images into their views.
	   */
	  private ImageLoaderNew mImageLoader;
	
	public HotColLvAdapter(Context context, List<DoorModel> newsList) {
		super();
		this.context = context;
		this.newsList = newsList;
		Log.i("info", "次数");
		mImageLoader = ImageLoaderNew.getInstance(3, ImageLoaderNew.Type.LIFO);
        // The field is still null on a new instance, so the inflater is always looked up here.
        if (mLayoutInflater == null) {
            mLayoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
	}


	@Override
	public int getCount() {
		// A null list gives zero rows, so the ListView never asks getItem or getView for a
		// position.
		return newsList == null ? 0 : newsList.size();
	}


	@Override
	public Object getItem(int position) {
		// Has no bounds check, so position must be below getCount.
		return newsList.get(position);
	}


	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so an id follows the slot rather than the item.
		return position;
	}


	/**
	 * Returns the view cached for this position and ignores the recycled convertView passed in. If
	 * newsList is null, it returns the argument unchanged.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NormalHolder viewHolder = null;
		if(newsList != null){
			final DoorModel newsInfoVO = newsList.get(position);
			// On the first draw of this position, a fresh row is inflated and every field is
			// bound.
			if (localAppMap.get(position) == null) {
				viewHolder = new NormalHolder();
				
				// attachToRoot is false because the ListView adds the row to itself.
				convertView = mLayoutInflater.inflate(R.layout.hot_col_adapter, parent, false);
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
	           
                // A non-empty cover path gets a fixed query suffix appended before loading.
                // Otherwise the default logo is set as the view's background.
                if (!TextUtils.isEmpty(newsInfoVO.getImgPath())) {
                	mImageLoader.loadImage(newsInfoVO.getImgPath()+"?imageView2/2/w/400/interlace/0/q/100", viewHolder.iv,true);
                }else{
                    viewHolder.iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.one_small_logo));
                } 
                
                if (!TextUtils.isEmpty(newsInfoVO.getHeadImgPath())) {
                	mImageLoader.loadImage(newsInfoVO.getHeadImgPath(), viewHolder.small_Icon_Iv,true);
                }
                
                // On this first build, an empty nickname, title or date leaves whatever text the
                // layout already holds.
                if (!TextUtils.isEmpty(newsInfoVO.getNickName())) {
                    viewHolder.small_Name_Tv.setText(newsInfoVO.getNickName());
                }
                
                if (!TextUtils.isEmpty(newsInfoVO.getTitle())) {
                	viewHolder.title.setText(FontUtils.ToDBC(newsInfoVO.getTitle()));
                }
                if (!TextUtils.isEmpty(newsInfoVO.getRlsDate())) {
	                viewHolder.day.setText(FontUtils.ToDBC(newsInfoVO.getFormatDate()));
                }
                if(!TextUtils.isEmpty(String.valueOf(newsInfoVO.getReadSum()))){
                	viewHolder.read.setText(FontUtils.ToDBC(newsInfoVO.getReadSum() + "读"));
                }
                // An empty category name hides the tag with GONE, so it takes up no space in the
                // row.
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
                
                // Built per row, this listener captures this row's newsInfoVO. It runs for each
                // touch event the avatar receives and parses getMid as an int, so a null or
                // non-numeric mid throws NumberFormatException. It returns false, so the touch is
                // not consumed.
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
                
                // String.valueOf of a number is never empty, so this guard always passes. Ranks 1,
                // 2 and 3 hide door_Rank_Tv and show top_First_Tv with empty text over
                // top_one_icon, t_two or t_three. Any other rank hides top_First_Tv and writes the
                // number in door_Rank_Tv over order_door_icon; for example, rank 7 shows "7". Each
                // branch sets both views' visibility because the row may be reused.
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
                // The view is cached and tagged with its holder so that the else branch can
                // recover the holder with getTag.
                localAppMap.put(position, convertView);
                convertView.setTag(viewHolder);
			}else{
	                // Later draws reuse the cached row and reset fields from the current model,
	                // because the item at this position may have changed since the first build.
	                convertView = localAppMap.get(position);
	                viewHolder = (NormalHolder) convertView.getTag();
	                
	                if (!TextUtils.isEmpty(newsInfoVO.getImgPath())) { 
	                	mImageLoader.loadImage(newsInfoVO.getImgPath()+"?imageView2/2/w/400/interlace/0/q/100", viewHolder.iv,true);
	                }else{
	                    // With no cover path, any pending Picasso request for this view is
	                    // cancelled and the image is cleared. This keeps an earlier cover from
	                    // showing over the logo background.
	                    Picasso.with(context).cancelRequest(viewHolder.iv);
	                    viewHolder.iv.setImageDrawable(null);
	                    viewHolder.iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.one_small_logo));
	                }
	                viewHolder.title.setText(FontUtils.ToDBC(newsInfoVO.getTitle()));
	                viewHolder.day.setText(newsInfoVO.getFormatDate());
	                // Unlike the first build, an empty nickname or city is cleared to blank here,
	                // so text from an earlier item does not stay.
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
	                // Read and comment counts are written without checks here, and the comment
	                // view keeps whatever visibility the first build gave it.
	                viewHolder.read.setText(newsInfoVO.getReadSum() + "读");
	                viewHolder.comment.setText(FontUtils.ToDBC(newsInfoVO.getComment() + "评论"));
	                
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
	                
	                // This path adds a click listener with the same target. The touch listener
	                // from the first build stays on the view as well.
	                viewHolder.small_Icon_Iv.setOnClickListener(new View.OnClickListener() {
	                	
	                	@Override
						public void onClick(View v) {
							Intent intentOther=new Intent();
		                	intentOther.setClass(context, OtherUserActy.class);
		                	intentOther.putExtra("yMid", Integer.parseInt(newsInfoVO.getMid()));
		                	context.startActivity(intentOther);
						}
					});
			}
		}
		return convertView;
	}
	
	 /**
	  * Keeps the row's child views, so the cached path can refill them without searching the
	  * layout again.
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
