/*
 * Binds a list of AutherModel items to auther_list_adapter rows, caching each row's views in a
 * NormalHolder stored as the view tag. New rows fill title, date, read count, tag label and
 * comment count only when each value is non-empty. Recycled rows overwrite the texts directly.
 * Images go through an ImageLoaderNew obtained with 3 and LIFO, and every image path gets the same
 * "?imageView2/2/w/350/interlace/1" suffix.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.squareup.picasso.Picasso;
import com.melverio.talkshare.model.AutherModel;
import com.melverio.talkshare.utils.FontUtils;
import com.melverio.talkshare.utils.ImageLoaderNew;
import com.melverio.talkshare.view.RoundNewImageView;

import java.util.List;

/**
 * 作者文章列表Adapter
 */
public class AutherLvAdapter extends BaseAdapter {

	private List<AutherModel> newsList;
	private LayoutInflater mLayoutInflater;
	private Context context = null;
	private ImageLoaderNew mImageLoader;

	public AutherLvAdapter(Context context, List<AutherModel> newsList) {
		this.context = context;
		this.newsList = newsList;
		Log.i("info", "次数");
		mImageLoader = ImageLoaderNew.getInstance(3,
				ImageLoaderNew.Type.LIFO);
		if (mLayoutInflater == null) {
			mLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is only asked for positions inside the list.
		return newsList == null ? 0 : newsList.size();
	}

	@Override
	public Object getItem(int position) {
		// No bounds or null check; callers rely on getCount.
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// With a null list the incoming convertView is returned unchanged.
		if (newsList != null) {
			final AutherModel newsInfoVO = newsList.get(position);
			if (convertView == null) {
				NormalHolder viewHolder = new NormalHolder();
				convertView = mLayoutInflater.inflate(R.layout.auther_list_adapter, parent, false);
				viewHolder.title = (TextView)convertView.findViewById(R.id.title);
				viewHolder.day = (TextView)convertView.findViewById(R.id.day);
				viewHolder.read = (TextView)convertView.findViewById(R.id.read);
				viewHolder.iv = (RoundNewImageView)convertView.findViewById(R.id.iv);
				viewHolder.comment = (TextView) convertView
						.findViewById(R.id.comment);
				viewHolder.tabname_Tv = (TextView)convertView.findViewById(R.id.tabname_tv);
				if (!TextUtils.isEmpty(newsInfoVO.getImgPath())) {
					// The query suffix is appended to the stored path as is, so the path must not
					// already carry a query string.
					mImageLoader.loadImage((newsInfoVO.getImgPath()+ "?imageView2/2/w/350/interlace/1"),viewHolder.iv,  true);
				} else {
					// With no image, the row shows the all_bg background instead.
					viewHolder.iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.all_bg));
				}
				if (!TextUtils.isEmpty(newsInfoVO.getTitle())){
					viewHolder.title.setText(FontUtils.ToDBC(newsInfoVO.getTitle()));
				}	
				
				if (!TextUtils.isEmpty(newsInfoVO.getRlsDate())){
					viewHolder.day.setText(FontUtils.ToDBC(newsInfoVO.getFormatDate()));
				}	
				
				if (!TextUtils.isEmpty(String.valueOf(newsInfoVO.getReadSum()))){
					viewHolder.read.setText(FontUtils.ToDBC(newsInfoVO.getReadSum()+"读"));
				}	
				
				// The tag label is hidden rather than blanked when the item has no industry name.
				// Both branches set visibility, so a reused row never keeps the previous item's
				// label state.
				if (!TextUtils.isEmpty(newsInfoVO.getIndusName())){
					viewHolder.tabname_Tv.setVisibility(View.VISIBLE);
					viewHolder.tabname_Tv.setText(newsInfoVO.getIndusName());
				}else{
					viewHolder.tabname_Tv.setVisibility(View.GONE);
				}
				
				if (!TextUtils.isEmpty(String.valueOf(newsInfoVO.getComment()))){
					viewHolder.comment.setVisibility(View.VISIBLE);
					viewHolder.comment.setText(FontUtils.ToDBC(newsInfoVO.getComment()+"评论"));
				}else{
					viewHolder.comment.setVisibility(View.GONE);
				}

				convertView.setTag(viewHolder);
			} else {
				// A reused row still holds the previous item's views, so each field below is
				// rebound.
				NormalHolder viewHolder = (NormalHolder) convertView.getTag();
				if (!TextUtils.isEmpty(newsInfoVO.getImgPath())) {
					mImageLoader.loadImage((newsInfoVO.getImgPath()+ "?imageView2/2/w/350/interlace/1"),viewHolder.iv,  true);
				} else {
					// Cancels any Picasso request aimed at this view and clears its image. This
					// stops a reused row from keeping or later receiving the previous item's
					// picture.
					Picasso.with(context).cancelRequest(viewHolder.iv);
					viewHolder.iv.setImageDrawable(null);
					viewHolder.iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.all_bg));
				}
				// Texts are set without emptiness checks here. The date uses getFormatDate as is,
				// without the ToDBC conversion applied to new rows.
				viewHolder.title.setText(FontUtils.ToDBC(newsInfoVO.getTitle()));		
				viewHolder.day.setText(newsInfoVO.getFormatDate());
				if (!TextUtils.isEmpty(newsInfoVO.getIndusName())){
					viewHolder.tabname_Tv.setVisibility(View.VISIBLE);
					viewHolder.tabname_Tv.setText(newsInfoVO.getIndusName());
				}else{
					viewHolder.tabname_Tv.setVisibility(View.GONE);
				}
				viewHolder.read.setText(newsInfoVO.getReadSum()+"读");	
				viewHolder.comment.setText(FontUtils.ToDBC(newsInfoVO.getComment()+"评论"));
			}
		}
		return convertView;
	}

	/**
	 * Cached per row view and stored through setTag, so findViewById runs only when a row is first
	 * inflated.
	 */
	class NormalHolder {
		TextView title,day,tabname_Tv;
		RoundNewImageView iv;
		TextView read, comment;
	}


}
