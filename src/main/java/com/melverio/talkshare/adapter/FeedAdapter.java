/*
 * Shows the feedback conversation as a list, with one row per FeedBackRes message. Every row is
 * inflated from a single layout that holds both a user bubble and a service bubble, and the
 * message status decides which of the two is visible. A ViewHodler stored in the row's tag keeps
 * the child views, so recycled rows skip the findViewById lookups. Avatars load through the
 * ImageLoaderNew instance obtained with arguments 3 and LIFO. The user's avatar URL comes from
 * SharedPreferences, and the service avatar comes from the message itself.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.model.FeedBackRes;
import com.melverio.talkshare.utils.ImageLoaderNew;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.RoundImageView;

import java.util.ArrayList;

/**
 * 用户意见反馈
 *
 */
public class FeedAdapter extends BaseAdapter {

	/**
	 * Kept by reference, not copied. getCount treats null as empty, but getItem and getView index
	 * into it directly.
	 */
	private ArrayList<FeedBackRes> feedBackList;
	private Context context;
	private LayoutInflater mLayoutInflater;

	public FeedAdapter(Context context,ArrayList<FeedBackRes> feedBackList) {
		this.context = context;
		this.feedBackList = feedBackList;
		// 获取LayoutInflater对象
		if (mLayoutInflater == null) {
			mLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}
	private ImageLoaderNew mImageLoader = ImageLoaderNew.getInstance(3, ImageLoaderNew.Type.LIFO);
	
	@Override
	public int getCount() {
		// A null list gives zero rows, so the list never asks for a view when there is no data.
		return feedBackList == null ? 0 : feedBackList.size();
	}

	@Override
	public FeedBackRes getItem(int position) {
		return feedBackList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
		final LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with the parent and false applies the parent's layout params without attaching
		// the row. A recycled row instead takes its holder from the tag set below.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.adapter_advice, parent, false);
			viewHodler = new ViewHodler();
			viewHodler.service_Icon_Iv = (RoundImageView) convertView
					.findViewById(R.id.service_icon_iv);
			viewHodler.custom_Icon_Iv = (RoundImageView) convertView
					.findViewById(R.id.custom_icon_iv);
			viewHodler.service_Tv = (TextView) convertView
					.findViewById(R.id.service_tv);
			viewHodler.custom_Tv = (TextView) convertView
					.findViewById(R.id.custom_tv);
			viewHodler.service_Llyt = (RelativeLayout) convertView
					.findViewById(R.id.service_llyt);
			viewHodler.custom_Llyt = (LinearLayout) convertView
					.findViewById(R.id.custom_llyt);

			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		
		final FeedBackRes feedBack = feedBackList.get(position);
		// Status "0" marks a message from the user, and any other value is a service reply. The
		// status must be non-null, or equals throws.
		if(feedBack.getStatus().equals("0")){
			//用户
			viewHodler.service_Llyt.setVisibility(View.GONE);
			// Both visibilities are set on every bind because rows are recycled, and a row last
			// used for the other side would keep its old visibility otherwise.
			viewHodler.custom_Llyt.setVisibility(View.VISIBLE);
			
			// The user's avatar URL is read from the "headBitmap" preference. The default "" makes
			// the isEmpty check skip loading when nothing is stored.
			String head = SharedPreferencesUtil.getStringData(context, "headBitmap",
					"");
			if (!TextUtils.isEmpty(head))
				mImageLoader.loadImage(head,
						viewHodler.custom_Icon_Iv, true);
			
			viewHodler.custom_Tv.setText(feedBack.getContents());
		}else{
			//客服
			viewHodler.service_Llyt.setVisibility(View.VISIBLE);
			viewHodler.custom_Llyt.setVisibility(View.GONE);
			// The service avatar loads only when the message carries a non-empty server_def URL.
			if(!TextUtils.isEmpty(feedBack.getServer_def())){
				mImageLoader.loadImage(feedBack.getServer_def(),
						viewHodler.service_Icon_Iv, true);
			}
			viewHodler.service_Tv.setText(feedBack.getContents());
		}
		
		return convertView;
	}

	class ViewHodler {
		RoundImageView service_Icon_Iv;
		RoundImageView custom_Icon_Iv;
		TextView service_Tv;
		TextView custom_Tv;
		RelativeLayout service_Llyt;
		LinearLayout custom_Llyt;	
	}
}
