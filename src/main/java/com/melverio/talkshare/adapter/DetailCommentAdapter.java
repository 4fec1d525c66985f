/*
 * Binds a list of CommentVO entries into rows of the detail_comment_adapter layout for
 * NewsInfoDetailActy, showing the avatar, nickname, content, date, reply count and praise count.
 * Row views are reused: each row's widgets are looked up once and cached in a NormalHolder stored
 * as the row's tag, and every later bind refills them and reattaches click and touch listeners for
 * the current entry. Tapping the reply count opens CommentDetailActy for a result, and touching
 * the avatar opens OtherUserActy.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.melverio.talkshare.acty.CommentDetailActy;
import com.melverio.talkshare.acty.NewsInfoDetailActy;
import com.melverio.talkshare.acty.OtherUserActy;
import com.melverio.talkshare.model.CommentVO;
import com.melverio.talkshare.utils.FontUtils;
import com.melverio.talkshare.utils.ImageLoaderNew;
import com.melverio.talkshare.view.RoundImageView;

import java.util.List;

/**
 * 詳情评论显示列表
 */
public class DetailCommentAdapter extends BaseAdapter {
	private int count;
	/**
	 * Rows read from this list when they are bound, so changes to it show only after the list view
	 * redraws, for example after notifyDataSetChanged.
	 */
	private List<CommentVO> newsList;
	/**
	 * Typed as the concrete activity so the reply button can call startActivityForResult and the
	 * result goes back to that screen.
	 */
	private NewsInfoDetailActy context;

	private LayoutInflater mLayoutInflater;

	private ImageLoaderNew mImageLoader;

	public DetailCommentAdapter(NewsInfoDetailActy context, List<CommentVO> newsList) {
		this.context = context;
		this.newsList = newsList;
		// Avatars load through ImageLoaderNew, set up here with 3 and LIFO order.
		mImageLoader = ImageLoaderNew.getInstance(3, ImageLoaderNew.Type.LIFO);
		if (mLayoutInflater == null) {
			mLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list view shows no rows instead of failing.
		return newsList == null ? 0 : newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Each row's id is its position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		count=0;
		NormalHolder viewHolder;
		// Only a new row inflates the layout and finds its widgets; a reused row takes its cached
		// holder from the tag.
		if (convertView == null) {
			viewHolder = new NormalHolder();
			
			convertView = mLayoutInflater.inflate(
					R.layout.detail_comment_adapter, parent, false);
			viewHolder.detail_Nickname_Tv = (TextView) convertView.findViewById(R.id.detail_nickname_tv);
			viewHolder.detail_Comment_Tv = (TextView) convertView.findViewById(R.id.detail_comment_tv);
			viewHolder.detail_Date_Rbtn = (RadioButton) convertView.findViewById(R.id.detail_date_rbtn);
			viewHolder.detail_Icon_Iv = (RoundImageView) convertView.findViewById(R.id.detail_icon_iv);
			viewHolder.detail_Message_Rbtn = (RadioButton) convertView.findViewById(R.id.detail_message_rbtn);
			viewHolder.detail_Praise_Rbtn = (RadioButton) convertView.findViewById(R.id.detail_praise_rbtn);
			viewHolder.detail_Report_Rbtn = (RadioButton) convertView.findViewById(R.id.detail_report_rbtn);
			
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NormalHolder) convertView.getTag();
		}
		// 给每个评论点赞设置传值(位置)tag
		viewHolder.detail_Praise_Rbtn.setTag(position);
		if (newsList != null) {
			
			final CommentVO newsInfoVO = newsList.get(position);
			// The default icon is set when there is no avatar URL, so a reused row never keeps the
			// last entry's picture.
			if (newsInfoVO.getHeadSrc() != null
					&& !TextUtils.isEmpty(newsInfoVO.getHeadSrc())) {
				mImageLoader.loadImage(newsInfoVO.getHeadSrc(),
						viewHolder.detail_Icon_Iv, true);
			} else {
				viewHolder.detail_Icon_Iv.setImageDrawable(context
						.getResources().getDrawable(R.drawable.icon_sz));
			}
			// The empty-string branches clear text left over from the entry a reused row showed
			// before.
			if (!TextUtils.isEmpty(newsInfoVO.getNickname())) {
				viewHolder.detail_Nickname_Tv.setText(newsInfoVO.getNickname());
			} else {
				viewHolder.detail_Nickname_Tv.setText("");
			}
			if (!TextUtils.isEmpty(newsInfoVO.getContent())) {
				viewHolder.detail_Comment_Tv.setText(FontUtils.ToDBC(newsInfoVO.getContent()));
			} else {
				viewHolder.detail_Comment_Tv.setText("");
			}
			if (!TextUtils.isEmpty(String.valueOf(newsInfoVO.getFormatDate()))) {
				viewHolder.detail_Date_Rbtn.setText(newsInfoVO.getFormatDate());
			}
			if (!TextUtils.isEmpty(String.valueOf(newsInfoVO.getComment()))) {
				viewHolder.detail_Message_Rbtn.setText(String.valueOf(newsInfoVO.getComment()));
				
				// The listener is reattached on each bind so a reused row opens the comment it now
				// shows, passing the comment and its position with request code 200.
				viewHolder.detail_Message_Rbtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intentDetail=new Intent(context, CommentDetailActy.class);
						intentDetail.putExtra("VO", newsInfoVO);
						intentDetail.putExtra("pos", position);
						context.startActivityForResult(intentDetail, 200);
					}
				});
				
			}
			if (!TextUtils.isEmpty(String.valueOf(newsInfoVO.getPraise()))) {
				viewHolder.detail_Praise_Rbtn.setText(String.valueOf(newsInfoVO.getPraise()));
			}
			
			// Copied into a final local so the avatar touch listener can pass it to OtherUserActy.
			final int yMid = newsInfoVO.getMid();
			
			// Density is cut to a whole number before scaling, so at 1.5 the icon is 17 pixels
			// square and at 3.0 it is 51.
			int scale = (int) context.getResources().getDisplayMetrics().density;
			
			Drawable drawable = context.getResources()  
	                .getDrawable(R.drawable.smaller_praise_active);  
			drawable.setBounds(0, 0, (int)(17*scale + 0.5f), (int)(17*scale + 0.5f));
			
			Drawable drawable2 = context.getResources()  
	                .getDrawable(R.drawable.smaller_praise_icon);  
			drawable2.setBounds(0, 0, (int)(17*scale + 0.5f), (int)(17*scale + 0.5f));
	        
			// An isPraise of 0 gets the plain praise icon; any other value gets the active one.
			int count = newsInfoVO.getIsPraise();
			
			
			if (count == 0) {
				
				viewHolder.detail_Praise_Rbtn.setCompoundDrawables(  
						drawable2, null, null, null);
				
			}else {
				viewHolder.detail_Praise_Rbtn.setCompoundDrawables(  
		                drawable, null, null, null);  
				
			}
			
			
			// A tap raises the count on the CommentVO object in memory and logs it; the row's text
			// does not change until it is bound again.
			viewHolder.detail_Praise_Rbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int count = newsInfoVO.getCount() + 1;
					newsInfoVO.setCount(count);
					
					Log.i("info", "客户端count+++" + count);
				}
			});
			viewHolder.detail_Report_Rbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			
			// Touching the avatar opens OtherUserActy for this comment's yMid.
			viewHolder.detail_Icon_Iv.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Intent intentOther = new Intent(context,
							OtherUserActy.class);
					intentOther.putExtra("yMid", yMid);
					context.startActivity(intentOther);
					
					// Returning false leaves the touch event unconsumed, so the view's own
					// handling still gets it.
					return false;
				}
			});
		}

		return convertView;
	}

	/**
	 * Caches one row's widgets so getView does not have to look them up again with findViewById
	 * each time the row is reused.
	 */
	public class NormalHolder {
		TextView detail_Nickname_Tv;
		RoundImageView detail_Icon_Iv;
		TextView detail_Comment_Tv;
		RadioButton detail_Date_Rbtn;
		RadioButton detail_Message_Rbtn;
		RadioButton detail_Praise_Rbtn;
		RadioButton detail_Report_Rbtn;
		
		public TextView getDetail_Nickname_Tv() {
			return detail_Nickname_Tv;
		}
		public void setDetail_Nickname_Tv(TextView detail_Nickname_Tv) {
			this.detail_Nickname_Tv = detail_Nickname_Tv;
		}
		public RoundImageView getDetail_Icon_Iv() {
			return detail_Icon_Iv;
		}
		public void setDetail_Icon_Iv(RoundImageView detail_Icon_Iv) {
			this.detail_Icon_Iv = detail_Icon_Iv;
		}
		public TextView getDetail_Comment_Tv() {
			return detail_Comment_Tv;
		}
		public void setDetail_Comment_Tv(TextView detail_Comment_Tv) {
			this.detail_Comment_Tv = detail_Comment_Tv;
		}
		public RadioButton getDetail_Date_Rbtn() {
			return detail_Date_Rbtn;
		}
		public void setDetail_Date_Rbtn(RadioButton detail_Date_Rbtn) {
			this.detail_Date_Rbtn = detail_Date_Rbtn;
		}
		public RadioButton getDetail_Message_Rbtn() {
			return detail_Message_Rbtn;
		}
		public void setDetail_Message_Rbtn(RadioButton detail_Message_Rbtn) {
			this.detail_Message_Rbtn = detail_Message_Rbtn;
		}
		public RadioButton getDetail_Praise_Rbtn() {
			return detail_Praise_Rbtn;
		}
		public void setDetail_Praise_Rbtn(RadioButton detail_Praise_Rbtn) {
			this.detail_Praise_Rbtn = detail_Praise_Rbtn;
		}

	}

}
