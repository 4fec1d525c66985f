/*
 * Shows the list of comments the current user has sent, one row per RecCommentRes, and caches each
 * row's child views in a NormalHolder stored on the recycled row's tag. getView resets every text
 * and visibility from the item at the given position, so a recycled row never shows the previous
 * item's values. It then attaches click handlers that open a user's centre, open the article
 * detail, or hand a delete request to BtnListener. setData only swaps the list reference, so the
 * caller has to refresh the adapter itself.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.NewArticleDetailActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.model.RecCommentRes;
import com.melverio.talkshare.otherusercenter.OtherCenterAty;
import com.melverio.talkshare.utils.ImageLoaderNew;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.RoundImageView;

import java.util.ArrayList;

/**
 * 我发出的评论
 */
public class SendCommentExAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RecCommentRes> newsList;
	/**
	 * Reassigned on every getView call, so it only refers to the holder of the row most recently
	 * bound and is not tied to any particular row.
	 */
	private NormalHolder viewHolder = null;
	/**
	 * Optional; while it is null, taps on the delete button do nothing.
	 */
	private BtnListener btnListener;

	public SendCommentExAdapter(Context context, ArrayList<RecCommentRes> newsList) {
		this.context = context;
		this.newsList = newsList;
	}

	/**
	 * A null list counts as empty, so the adapter can be attached before any data has been
	 * supplied.
	 */
	public int getCount() {
		if (newsList == null)
			return 0;
		return newsList.size();
	}

	public Object getItem(int position) {

		return newsList.get(position);
	}

	public long getItemId(int position) {

		// The id is just the position, so it changes whenever items are inserted or removed ahead
		// of it.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// Layout inflation and findViewById run only for new rows; recycled rows get their holder
		// back from the tag set below.
		if (convertView == null) {
			viewHolder = new NormalHolder();
			convertView = View.inflate(context, R.layout.send_comment_adapter, null);
			viewHolder.send_Nickname_Tv = (TextView) convertView.findViewById(R.id.send_nickname_tv);
			viewHolder.send_Comment_Tv = (TextView) convertView.findViewById(R.id.send_comment_tv);
			viewHolder.send_Del_Rbtn = (Button) convertView.findViewById(R.id.send_del_rbtn);
			viewHolder.send_Icon_Iv = (RoundImageView) convertView.findViewById(R.id.send_icon_iv);
			viewHolder.send_user = (TextView) convertView.findViewById(R.id.send_user);
			viewHolder.send_Other_Tv = (TextView) convertView.findViewById(R.id.send_other_tv);
			viewHolder.send_Title_Tv = (TextView) convertView.findViewById(R.id.send_title_tv);

			viewHolder.send_Nick_Tv = (TextView) convertView.findViewById(R.id.send_nick_tv);
			viewHolder.send_Self_Comment_Tv = (TextView) convertView.findViewById(R.id.send_self_comment_tv);
			viewHolder.img_Rl = (RelativeLayout) convertView.findViewById(R.id.img_Rl);
			viewHolder.imageShow = (ImageView) convertView.findViewById(R.id.imageShow);
			viewHolder.playVideoImg = (ImageView) convertView.findViewById(R.id.playVideoImg);
			viewHolder.title_Llyt = (RelativeLayout) convertView.findViewById(R.id.title_llyt);
			viewHolder.y_comment_Linear = (LinearLayout) convertView.findViewById(R.id.y_comment_Linear);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NormalHolder) convertView.getTag();
		}
		// 封装数据
		final RecCommentRes newsInfoVO = newsList.get(position);
		// The background is reapplied on every bind because a recycled row may have been drawn
		// while the other mode was active.
		if (SharedPreferencesUtil.isNightModel(context)) {
			viewHolder.title_Llyt.setBackgroundResource(R.drawable.bg_comment_gray_night);
		} else {
			viewHolder.title_Llyt.setBackgroundResource(R.drawable.bg_comment_gray);
		}
		// A non-empty avatar URL is loaded with a width parameter of 80 appended, falling back to
		// icon_replace_user; with no URL the row shows icon_sz instead.
		if (newsInfoVO.getMy_head() != null && !TextUtils.isEmpty(newsInfoVO.getMy_head())) {
			ImageLoaderNew.getInstance(3, ImageLoaderNew.Type.LIFO).setDafultD(R.drawable.icon_replace_user).loadImage(newsInfoVO.getMy_head() + "?imageView2/2/w/" + 80 + "/interlace/1", viewHolder.send_Icon_Iv, true);
		} else {
			viewHolder.send_Icon_Iv.setImageResource(R.drawable.icon_sz);
		}
		// Each text is cleared before it is conditionally set, so an empty field on this item
		// blanks out whatever the recycled row showed before.
		viewHolder.send_Nickname_Tv.setText("");
		if (!TextUtils.isEmpty(newsInfoVO.getMy_uname())) {
			viewHolder.send_Nickname_Tv.setText(newsInfoVO.getMy_uname());
		}
		viewHolder.send_Comment_Tv.setText("");
		if (!TextUtils.isEmpty(newsInfoVO.getFormat_date())) {
			viewHolder.send_Comment_Tv.setText(newsInfoVO.getFormat_date());
		}
		viewHolder.send_Nick_Tv.setText("");
		if (!TextUtils.isEmpty(newsInfoVO.getY_uname())) {
			viewHolder.send_Nick_Tv.setText(newsInfoVO.getY_uname() + "：");
		}
		// The reply label is hidden unless a reply target exists. For type 2 it names y_uname; for
		// other types it appears only when at_mid is set and names at_uname. For example, type 1
		// with an empty at_mid shows the content with no label.
		viewHolder.send_user.setVisibility(View.GONE);
		viewHolder.send_Other_Tv.setText("");
		if (!TextUtils.isEmpty(newsInfoVO.getMy_content())) {
			if (2 == newsInfoVO.getType()) {
				viewHolder.send_user.setText(Html.fromHtml("<font color=\"#666666\">回复</font>" + newsInfoVO.getY_uname() + "："));
				viewHolder.send_Other_Tv.setText(newsInfoVO.getMy_content());
				viewHolder.send_user.setVisibility(View.VISIBLE);
			} else {
				if (!TextUtils.isEmpty(newsInfoVO.getAt_mid())) {
					viewHolder.send_user.setText(Html.fromHtml("<font color=\"#666666\">回复</font>" + newsInfoVO.getAt_uname() + "："));
					viewHolder.send_user.setVisibility(View.VISIBLE);
				}
				viewHolder.send_Other_Tv.setText(newsInfoVO.getMy_content());
			}
		}
		viewHolder.send_Title_Tv.setText("");
		// Title takes precedence over art_content_head, and either is prefixed with a blue "原文："
		// label; if both are empty the line stays blank.
		if (!TextUtils.isEmpty(newsInfoVO.getTitle())) {
			viewHolder.send_Title_Tv.setText(Html.fromHtml("<font color=\"#128ed5\">原文：</font>" + newsInfoVO.getTitle()));
		} else if (!TextUtils.isEmpty(newsInfoVO.getArt_content_head())) {
			viewHolder.send_Title_Tv.setText(Html.fromHtml("<font color=\"#128ed5\">原文：</font>" + newsInfoVO.getArt_content_head()));
		}
		viewHolder.send_Self_Comment_Tv.setText("");
		if (!TextUtils.isEmpty(newsInfoVO.getY_conent())) {
			viewHolder.send_Self_Comment_Tv.setText(newsInfoVO.getY_conent());
		}

		// The quoted-comment block is shown only for type 2, the same condition that makes y_uname
		// the reply target above.
		if (2 == newsInfoVO.getType()) {
			viewHolder.y_comment_Linear.setVisibility(View.VISIBLE);
		} else {
			viewHolder.y_comment_Linear.setVisibility(View.GONE);
		}

		// The article thumbnail area appears only when an image URL exists (requested with width
		// 350), and the play overlay is added when art_type_cont is 5.
		if (!TextUtils.isEmpty(newsInfoVO.getArt_img_url())) {
			viewHolder.img_Rl.setVisibility(View.VISIBLE);
			Picasso.with(context).load(newsInfoVO.getArt_img_url() + "?imageView2/2/w/" + 350 + "/interlace/1").placeholder(R.drawable.all_bg).error(R.drawable.all_bg).into(viewHolder.imageShow);
			if (5 == newsInfoVO.getArt_type_cont()) {// 视频动画
				viewHolder.playVideoImg.setVisibility(View.VISIBLE);
			} else {
				viewHolder.playVideoImg.setVisibility(View.GONE);
			}
		} else {
			viewHolder.img_Rl.setVisibility(View.GONE);
		}

		// Listeners are replaced on every bind because the row may be recycled; each anonymous
		// class captures this call's position.
		viewHolder.send_Del_Rbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (btnListener != null) {
					// The adapter does not remove the item itself; the listener owns the deletion
					// and any refresh.
					btnListener.deleteBtnListener(position);
				}
			}
		});
		viewHolder.send_Nick_Tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Navigation happens only when is_hidden is 0. at_mid is preferred over y_mid.
				// When the target equals the logged-in user's mid, no "mid" extra is added, so
				// OtherCenterAty opens without one.
				if (newsList.get(position).getIs_hidden() == 0) {
					String y_mid = "";
					if (TextUtils.isEmpty(newsList.get(position).getAt_mid())) {
						y_mid = newsList.get(position).getY_mid();
					} else {
						y_mid = newsList.get(position).getAt_mid();
					}
					Intent intentOther = new Intent(context, OtherCenterAty.class);
					if (!y_mid.equals(SharedPreferencesUtil.getMid(BaseApplication.getContext())))
						intentOther.putExtra("mid", y_mid);
					context.startActivity(intentOther);
				}
			}
		});
		// Same target selection and own-user handling as the nickname click above.
		viewHolder.send_user.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (newsList.get(position).getIs_hidden() == 0) {
					String y_mid = "";
					if (TextUtils.isEmpty(newsList.get(position).getAt_mid())) {
						y_mid = newsList.get(position).getY_mid();
					} else {
						y_mid = newsList.get(position).getAt_mid();
					}
					Intent intentOther = new Intent(context, OtherCenterAty.class);
					if (!y_mid.equals(SharedPreferencesUtil.getMid(BaseApplication.getContext())))
						intentOther.putExtra("mid", y_mid);
					context.startActivity(intentOther);
				}
			}
		});
		viewHolder.title_Llyt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NewArticleDetailActivity.class);
				// art_id must be a numeric string; otherwise Integer.parseInt throws
				// NumberFormatException when the article area is tapped.
				intent.putExtra("articleId", Integer.parseInt(newsList.get(position).getArt_id()));
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	public class NormalHolder {
		TextView send_Nickname_Tv;
		TextView send_Comment_Tv;
		Button send_Del_Rbtn;
		RoundImageView send_Icon_Iv;
		TextView send_user;
		TextView send_Other_Tv;
		TextView send_Title_Tv;

		TextView send_Nick_Tv;
		TextView send_Self_Comment_Tv;
		RelativeLayout img_Rl;
		ImageView imageShow;
		ImageView playVideoImg;
		RelativeLayout title_Llyt;
		LinearLayout y_comment_Linear;
	}

	/**
	 * Replaces the reference without notifying observers, so the list does not redraw until
	 * notifyDataSetChanged is called.
	 */
	public void setData(ArrayList<RecCommentRes> data) {
		this.newsList = data;
	}

	/**
	 * Receives the adapter position of the row whose delete button was tapped.
	 */
	public interface BtnListener {
		void deleteBtnListener(int position);
	}

	public void setBtnListener(BtnListener btnListener) {
		this.btnListener = btnListener;
	}
}
