/*
 * Binds market products into grid cells, each showing an image, the product name and the score.
 * The data list is swapped in with setList rather than passed to the constructor, and getView
 * reads every field through getItem. Cells are recycled using a ViewHodler kept in the view tag.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.model.MarketModel;
import com.melverio.talkshare.utils.ImageLoaderNew;
import com.melverio.talkshare.view.SmartSimpleDraweeView;

import java.util.List;

public class GridViewAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater mLayoutInflater;
	private List<MarketModel> list;
	/**
	 * Returns the same list reference the adapter renders from.
	 */
	public List<MarketModel> getList() {
		return list;
	}
	public void setList(List<MarketModel> list) {
		// Only replaces the reference. No observer is notified, so the grid shows the new data
		// only after notifyDataSetChanged or a rebind.
		this.list = list;
	}
	
	private ImageLoaderNew mImageLoader = ImageLoaderNew.getInstance(3, ImageLoaderNew.Type.LIFO);
	public GridViewAdapter(Context context) {
		this.context = context;
		if (mLayoutInflater == null) {
			mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}
	
	@Override
	public int getCount() {
		// A null list, the state before setList is first called, gives zero cells.
		return list == null ? 0 : list.size();
	}

	@Override
	public MarketModel getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
		final LayoutInflater inflater = LayoutInflater.from(context);
		if (convertView == null) {
			// Inflated against the parent with false so the grid's layout params apply. Later
			// binds reuse the holder from the tag.
			convertView = inflater.inflate(R.layout.market_item,
					parent, false);
			viewHodler = new ViewHodler();
			viewHodler.market_Iv = (SmartSimpleDraweeView) convertView.findViewById(R.id.market_iv);
			viewHodler.market_Desc_Tv = (TextView) convertView.findViewById(R.id.market_desc_tv);
			viewHodler.jifen_Tv=(TextView) convertView.findViewById(R.id.jifen_tv);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		
		// The image loads only when the URL is non-empty, and a blank URL leaves the cell's image
		// unchanged.
		if(!TextUtils.isEmpty(getItem(position).getImg_url()))
			mImageLoader.loadImage(getItem(position).getImg_url(), viewHodler.market_Iv, true);
		viewHodler.market_Desc_Tv.setText(getItem(position).getPro_name());
		// The score gets the 积分 suffix, so "100" shows as "100积分". An empty score clears the text
		// view.
		if(!TextUtils.isEmpty(getItem(position).getScore()))
			viewHodler.jifen_Tv.setText(getItem(position).getScore()+"积分");
		else
			viewHodler.jifen_Tv.setText("");
		return convertView;
	}
	
	class ViewHodler {
		SmartSimpleDraweeView market_Iv;
		TextView market_Desc_Tv;
		TextView jifen_Tv;
	}

	
}
