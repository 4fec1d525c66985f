/*
 * Lists MemberModel entries in item_black_list rows. Each row shows the remark name when present,
 * otherwise the user name, plus an avatar loaded with Picasso. The row's delete text reports its
 * position to the OnOprateListener registered through setRemoveListener.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melverio.talkshare.R;
import com.melverio.talkshare.model.MemberModel;
import com.melverio.talkshare.utils.PxUtils;
import com.melverio.talkshare.view.RoundImageView;

import java.util.List;

public class BlackListAdapter extends BaseAdapter{
	private List<MemberModel> list;
	private LayoutInflater inflater;
	private Context mContext;

	/**
	 * Only swaps the reference; the list view redraws after notifyDataSetChanged is called.
	 */
	public void setList(List<MemberModel> list) {
		this.list = list;
	}

	public BlackListAdapter(List<MemberModel> list, Context context) {
		this.list = list;
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public MemberModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_black_list, null);
			holder.tv_uname = (TextView) view.findViewById(R.id.tv_uname);
			holder.img_head = (RoundImageView) view.findViewById(R.id.img_head);
			holder.tvDelete= (TextView) view.findViewById(R.id.tvDelete);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();

		String remake=getItem(position).getRemarks();
		// A non-empty remark takes priority over the user name.
		if (!TextUtils.isEmpty(remake)){
			holder.tv_uname.setText(getItem(position).getRemarks());
		}else{
			holder.tv_uname.setText(getItem(position).getUname());
		}
		
		final String head = getItem(position).getHead();
		// Members without a head URL get the default user icon directly, skipping Picasso.
		if (TextUtils.isEmpty(head)) {
			holder.img_head.setImageResource(R.drawable.icon_replace_user);
		} else {
			// The image is resized to 40dp square and centre-cropped. The default icon is shown
			// while loading and on failure.
			Picasso.with(mContext)
					.load(head+"?imageView2/2/w/80/interlace/1")
					.resize(PxUtils.dpToPx(40, mContext), PxUtils.dpToPx(40, mContext))
					.centerCrop()
					.placeholder(R.drawable.icon_replace_user)
					.error(R.drawable.icon_replace_user)
					.into(holder.img_head);
		}

		// A fresh listener is attached on every bind, capturing the current position, so a
		// recycled row reports its new item. A null listener ignores the click.
		holder.tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOprateListener!=null){
					mOprateListener.onOprateItem(position);
				}
			}
		});

		return view;
	}

	private OnOprateListener mOprateListener;
	public void setRemoveListener(OnOprateListener removeListener){
		mOprateListener=removeListener;
	}

	public interface OnOprateListener{
		void onOprateItem(int position);
	}

	private class ViewHolder {
		private TextView tv_uname;
		private RoundImageView img_head;
		private TextView tvDelete;

	}

}
