/*
 * Binds praise notifications to list rows. Each row shows a sentence with the praise count, an
 * article title that opens the article detail screen, and a one-line grid of avatar images.
 * getView reuses rows through a NormalHolder kept in the view tag and fills the text according to
 * the item's type. It then gives the avatar grid a new GridAdapterContain built from that item's
 * head URLs. Both adapters inflate with the same LayoutInflater. setData only replaces the list,
 * so rows change after notifyDataSetChanged is called.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.NewArticleDetailActivity;
import com.melverio.talkshare.model.SysPraiseModel;
import com.melverio.talkshare.utils.ImageLoaderNew;
import com.melverio.talkshare.view.RoundImageView;

import java.util.ArrayList;

public class SysPraiseAdapter extends BaseAdapter {
	private ArrayList<SysPraiseModel> newsList;
	private LayoutInflater mLayoutInflater;
	/**
	 * Holds the holder of whichever row was bound last; every getView call overwrites it, so it
	 * does not belong to any particular row.
	 */
	NormalHolder viewHolder;
	Context context;

	public SysPraiseAdapter(Context context, ArrayList<SysPraiseModel> newsList) {
		this.newsList = newsList;
		this.context = context;
		if (mLayoutInflater == null) {
			// Fetched once from the context passed in and also used by the inner grid adapter.
			mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}

	public void setData(ArrayList<SysPraiseModel> newList) {
		this.newsList = newList;
	}

	@Override
	public int getCount() {

		// A null list counts as empty; getItem and getView index the list without this check.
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

		if (convertView == null) {
			viewHolder = new NormalHolder();
			// Inflated against the parent for correct layout params but not attached, since the
			// ListView adds the row itself.
			convertView = mLayoutInflater.inflate(R.layout.adapter_sys_praise, parent, false);
			viewHolder.sys_Grid = (GridView) convertView.findViewById(R.id.sys_grid);
			viewHolder.sys_Praise_Tv = (TextView) convertView.findViewById(R.id.sys_praise_tv);
			viewHolder.sys_Praise_Title_Tv = (TextView) convertView.findViewById(R.id.sys_praise_title_tv);
			viewHolder.sys_Praiseself_Nick_Tv = (TextView) convertView.findViewById(R.id.sys_praiseself_nick_tv);
			viewHolder.praise_Self_Comment_Tv = (TextView) convertView.findViewById(R.id.praise_self_comment_tv);
			viewHolder.comment_linear = (LinearLayout) convertView.findViewById(R.id.comment_linear);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NormalHolder) convertView.getTag();
		}
		final SysPraiseModel newsInfoVO = newsList.get(position);

		String likeTxt = "";
		// Type 1 is a praised article and type 2 a praised comment. Any other type leaves the
		// sentence empty and keeps whatever visibility the recycled row's comment block already
		// had.
		switch (newsInfoVO.getType()) {
		case 1:
			// With praise_sum 5 this gives "等 5 人赞了你的文章".
			likeTxt = "等 " + newsInfoVO.getPraise_sum() + " 人赞了你的文章";
			// Hidden explicitly because a recycled row may last have shown a comment item.
			viewHolder.comment_linear.setVisibility(View.GONE);
			break;
		case 2:
			likeTxt = "等 " + newsInfoVO.getPraise_sum() + " 人赞了你的评论";
			viewHolder.comment_linear.setVisibility(View.VISIBLE);
			viewHolder.sys_Praiseself_Nick_Tv.setText("@" + newsInfoVO.getMy_uname());
			viewHolder.praise_Self_Comment_Tv.setText(newsInfoVO.getMy_comm_content());
			break;
		}
		viewHolder.sys_Praise_Tv.setText(likeTxt);

		viewHolder.sys_Praise_Title_Tv.setText(newsInfoVO.getTitle());

		// A new listener replaces the previous one on every bind, so a recycled title opens the
		// article of its current item.
		viewHolder.sys_Praise_Title_Tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, NewArticleDetailActivity.class);
				// Uses the item bound to this row, so a later setData does not change which
				// article opens.
				i.putExtra("articleId", newsInfoVO.getArt_id());
				context.startActivity(i);
			}
		});

		// Rows without heads take the else branch, which clears the previous item's avatars from a
		// recycled grid.
		if ((null != newsInfoVO.getHeads()) && (newsInfoVO.getHeads().size() != 0)) {
			// Any exception while sizing or filling the grid is only printed, and the grid keeps
			// whatever it showed before.
			try {
				// 按头像个数调整网格宽度
				ViewGroup.LayoutParams ll = viewHolder.sys_Grid.getLayoutParams();
				int headCount = newsInfoVO.getHeads().size();
				// Allows 126 px for the first avatar and 100 px for each further one. One head
				// gives 126 and three heads give 326; the value is in raw pixels.
				ll.width = (headCount - 1) * 100 + 126;
				Log.d("看看这个宽度", "" + ll.width + headCount);
				viewHolder.sys_Grid.setLayoutParams(ll);
				// One column per avatar keeps all avatars on a single row.
				viewHolder.sys_Grid.setNumColumns(headCount);
				GridAdapterContain gridAdapterContain = new GridAdapterContain(newsInfoVO.getHeads());
				viewHolder.sys_Grid.setAdapter(gridAdapterContain);
				gridAdapterContain.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			viewHolder.sys_Grid.setAdapter(null);
		}

		return convertView;
	}

	/**
	 * Shows one round avatar per URL. Its list is never null here, because getView builds it only
	 * after checking that heads are non-empty.
	 */
	class GridAdapterContain extends BaseAdapter {

		ArrayList<String> alist;

		public GridAdapterContain(ArrayList<String> alist) {
			this.alist = alist;
		}

		@Override
		public int getCount() {
			return alist.size();
		}

		@Override
		public Object getItem(int position) {
			return alist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A local holder, unlike the outer adapter's field; only rec_Icon_Iv is used.
			NormalHolder viewHolder;
			if (convertView == null) {
				viewHolder = new NormalHolder();
				convertView = mLayoutInflater.inflate(R.layout.adapter_sys_praise_gv, parent, false);
				viewHolder.rec_Icon_Iv = (RoundImageView) convertView.findViewById(R.id.sys_praise_iv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (NormalHolder) convertView.getTag();
			}

			String url = alist.get(position) + "?imageView2/2/w/80/interlace/1";
			if (!TextUtils.isEmpty(url)) {
				// The shared loader instance gets R.drawable.icon_replace_user through setDafultD
				// before loading the URL into the round image view.
				ImageLoaderNew.getInstance(3, ImageLoaderNew.Type.LIFO).setDafultD(R.drawable.icon_replace_user).loadImage(url, viewHolder.rec_Icon_Iv, true);
			} else {
				viewHolder.rec_Icon_Iv.setImageResource(R.drawable.icon_sz);
			}

			return convertView;
		}
	}

	/**
	 * Shared by both adapters; the outer rows fill the text, grid and layout fields, and the grid
	 * cells fill only rec_Icon_Iv.
	 */
	public class NormalHolder {
		RoundImageView rec_Icon_Iv;
		TextView sys_Praiseself_Nick_Tv;
		TextView sys_Praise_Tv;
		TextView sys_Praise_Title_Tv;
		GridView sys_Grid;
		TextView praise_Self_Comment_Tv;
		LinearLayout comment_linear;
	}

}
