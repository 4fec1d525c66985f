/*
 * Renders system messages in a list and chooses the icon, text and action area from each item's
 * point_type. For types 1, 5, 6, 8 and 9, the content is JSON parsed into a Msg. Each "<[t_key]>"
 * placeholder in its text is replaced by the parameter's key, and getFliter turns those keys into
 * clickable spans that call SysMsgListener. The buttons and the detail area share one MyOnclick
 * per row, which parses the parameters again at tap time to pick an accept, refuse, thanks, chat
 * or view callback. setSysListener must be called before the user can tap, because every handler
 * calls the listener directly.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.listener.SysMsgListener;
import com.melverio.talkshare.model.Msg;
import com.melverio.talkshare.model.SysMsgModel;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.LogUtils;
import com.melverio.talkshare.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */
public class SysMsgExAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	/**
	 * May be null until setList is called; getCount then reports 0 rows.
	 */
	private ArrayList<SysMsgModel> list;
	private SysMsgListener sysListener;

	public void setSysListener(SysMsgListener sysListener) {
		this.sysListener = sysListener;
	}

	public SysMsgExAdapter(Context context) {
		if (mLayoutInflater == null) {
			mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}

	public ArrayList<SysMsgModel> getList() {
		return list;
	}

	public void setList(ArrayList<SysMsgModel> list) {
		this.list = list;
	}

	public int getCount() {

		return list == null ? 0 : list.size();
	}

	public SysMsgModel getItem(int position) {

		return list.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public class NormalHolder {
		TextView sys_Title_Tv;
		TextView sys_Date_Tv;
		RoundImageView sys_Icon_Iv;// 0：系统
		ImageView dot_Iv;
		TextView sys_Content_Tv;
		private RelativeLayout rl_to_detial;
		private LinearLayout ll_play;
		private Button btn_left, btn_right;
		private View v_line;
		TextView tv_show;
		ImageView image_to;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		NormalHolder viewHolder;
		if (convertView == null) {
			viewHolder = new NormalHolder();
			convertView = mLayoutInflater.inflate(R.layout.adapter_sys_msg, parent, false);
			viewHolder.sys_Title_Tv = (TextView) convertView.findViewById(R.id.sys_title_tv);
			viewHolder.sys_Date_Tv = (TextView) convertView.findViewById(R.id.sys_date_tv);
			viewHolder.sys_Icon_Iv = (RoundImageView) convertView.findViewById(R.id.sys_icon_iv);
			viewHolder.dot_Iv = (ImageView) convertView.findViewById(R.id.dot_iv);
			viewHolder.sys_Content_Tv = (TextView) convertView.findViewById(R.id.sys_content_tv);

			viewHolder.rl_to_detial = (RelativeLayout) convertView.findViewById(R.id.rl_to_detial);
			viewHolder.ll_play = (LinearLayout) convertView.findViewById(R.id.ll_play);
			viewHolder.btn_left = (Button) convertView.findViewById(R.id.btn_left);
			viewHolder.btn_right = (Button) convertView.findViewById(R.id.btn_right);
			viewHolder.v_line = convertView.findViewById(R.id.v_line);
			viewHolder.tv_show = (TextView) convertView.findViewById(R.id.tv_show);
			// Keeps the layout's initial tv_show text in its tag, so types 2–4 can restore it
			// after other types have overwritten it with status text.
			viewHolder.tv_show.setTag(viewHolder.tv_show.getText());
			viewHolder.image_to = (ImageView) convertView.findViewById(R.id.image_to);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NormalHolder) convertView.getTag();
		}
		SysMsgModel info = list.get(position);
		viewHolder.sys_Title_Tv.setText(info.getTitle());
		viewHolder.sys_Date_Tv.setText(info.getDate_create());
		// Reset on every bind because the type 1/5/6/8/9 branch can hide it on a recycled row.
		viewHolder.image_to.setVisibility(View.VISIBLE);

		// Rows with empty content skip the switch entirely, so only the title, date and arrow are
		// updated for them.
		if (!TextUtils.isEmpty(info.getContent())) {
			String content = info.getContent();
			switch (info.getPoint_type()) {
			// Type 0 is plain text with the system icon and no action area.
			case 0:
				viewHolder.sys_Icon_Iv.setImageResource(R.drawable.msg_sys);
				viewHolder.v_line.setVisibility(View.GONE);
				viewHolder.ll_play.setVisibility(View.GONE);
				viewHolder.rl_to_detial.setVisibility(View.GONE);
				viewHolder.sys_Content_Tv.setText(content);
				break;
			/**
			 * 6 群组
			 * 
			 * 1 零币 5 私聊
			 * 
			 * 8 群组完善资料
			 * 
			 * 9 私聊非好友加好友(特殊处理)
			 */
			case 1:
			case 6:
			case 5:
			case 8:
			case 9:
				int dradwable = R.drawable.msg_money;
				if (info.getPoint_type() == 1) {
					dradwable = R.drawable.msg_money;
				} else {
					dradwable = R.drawable.msg_check;
				}
				viewHolder.sys_Icon_Iv.setImageResource(dradwable);
				Msg msg = GsonUtil.json2bean(content, Msg.class);
				List<Msg.Info> list = msg.getParams();
				String ct = msg.getContent();
				List<String> keyList = new ArrayList<String>();
				// The check uses the bare t_key, but the replacement uses the bracketed form. For
				// example, content "<[a]> asks to join" with t_key "a" and key "Bob" becomes "Bob
				// asks to join".
				for (Msg.Info vo : list) {
					if (ct.contains(vo.getT_key())) {

						ct = ct.replace("<[" + vo.getT_key() + "]>", vo.getKey());
						keyList.add(vo.getKey());
					}
				}
				viewHolder.sys_Content_Tv.setText(ct);
				// Overwrites the plain text set just above with a spannable version whose keys are
				// clickable.
				getFliter(ct, list, viewHolder.sys_Content_Tv, position);
				// Type 5 shows the single detail area; the other types in this branch show the
				// two-button bar.
				viewHolder.ll_play.setVisibility(info.getPoint_type() == 5 ? View.GONE : View.VISIBLE);
				viewHolder.rl_to_detial.setVisibility(info.getPoint_type() == 5 ? View.VISIBLE : View.GONE);
				// Type 9, or a type_ctl of "1" or "2", replaces the buttons with a status label:
				// "已同意" for "1" and "已拒绝" otherwise. type_ctl must therefore be non-null for every
				// type in this branch.
				if (info.getPoint_type() == 9||info.getType_ctl().equals("2") || info.getType_ctl().equals("1")) {
					viewHolder.ll_play.setVisibility(View.GONE);
					viewHolder.rl_to_detial.setVisibility(View.VISIBLE);
					viewHolder.tv_show.setText(info.getType_ctl().equals("1")?"已同意":"已拒绝");
					viewHolder.image_to.setVisibility(View.GONE);
				}
				// Runs after the status block, so type 5 always ends with "去打招呼" and a visible
				// arrow.
				if (info.getPoint_type() == 5) {
					viewHolder.tv_show.setText("去打招呼");
					viewHolder.image_to.setVisibility(View.VISIBLE);
				}
				viewHolder.v_line.setVisibility(View.VISIBLE);
				// Type 1 gets "答谢他"/"去看看"; every other type in this branch gets "同意"/"拒绝".
				String rightText = info.getPoint_type() == 1 ? "去看看" : "拒绝";
				String leftText = info.getPoint_type() == 1 ? "答谢他" : "同意";
				viewHolder.btn_left.setText(leftText);
				viewHolder.btn_right.setText(rightText);
				break;
			/**
			 * 2 回复 3 了解100%后邀请 4 体现
			 */
			case 2:
			case 3:

			case 4:
				// Types 2–4 show the detail area with the text restored from the tag; type 4 uses
				// msg_tixian and the rest use msg_sys.
				viewHolder.sys_Icon_Iv.setImageResource(info.getPoint_type() == 4 ? R.drawable.msg_tixian : R.drawable.msg_sys);
				viewHolder.v_line.setVisibility(View.VISIBLE);
				viewHolder.sys_Content_Tv.setText(content);
				viewHolder.rl_to_detial.setVisibility(View.VISIBLE);
				viewHolder.tv_show.setText((CharSequence) viewHolder.tv_show.getTag());
				viewHolder.ll_play.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
		// A fresh listener per bind binds the current position to all three clickable views of a
		// recycled row.
		MyOnclick onclick = new MyOnclick(position);
		viewHolder.rl_to_detial.setOnClickListener(onclick);
		viewHolder.btn_left.setOnClickListener(onclick);
		viewHolder.btn_right.setOnClickListener(onclick);
		return convertView;
	}

	/**
	 * Marks only the first occurrence of each non-empty key. For example, with content "Bob joined
	 * Team" and key "Team", the span covers 11 to 15. Keys not found in the text are skipped.
	 */
	private void getFliter(final String content, final List<Msg.Info> keyList, TextView textview, final int position) {
		SpannableString spannableString = new SpannableString(content);

		for (final Msg.Info key : keyList) {
			if (!TextUtils.isEmpty(key.getKey())) {
				int start = content.indexOf(key.getKey());
				// key does not occur in the text, nothing to mark
				if (start < 0) {
					continue;
				}
				int end = start + key.getKey().length();
				spannableString.setSpan(new NoLineCllikcSpan() {
					public void onClick(View widget) {
						// point_type is read when the span is tapped, not when it is bound. For
						// types 6, 8 and 9, a key of type 1 calls intoGroup using parameters 0 and
						// 1, which requires at least two parameters; other keys call toSee(9,
						// point_mid).
						int type = list.get(position).getPoint_type();
						//	1 零币 6 群组 5 私聊 8 群组完善资料 9 私聊非好友加好友(特殊处理)
						if (type == 6) {// 加入群组
							if (key.getType() == 1) {
								sysListener.intoGroup(position, type, keyList.get(1).getValue(), keyList.get(0).getValue(), keyList.get(1).getKey(),list.get(position).getType_ctl());
							} else {
								sysListener.toSee(9, list.get(position).getPoint_mid());
							}
						} else if (type == 8) {// 群组完善资料
							if (key.getType() == 1) {
								sysListener.intoGroup(position, type, keyList.get(1).getValue(), keyList.get(0).getValue(), keyList.get(1).getKey(),list.get(position).getType_ctl());
							} else {
								sysListener.toSee(9, list.get(position).getPoint_mid());
							}
						} else if (type == 9) {// 私聊非好友加好友(特殊处理)
							if (key.getType() == 1) {
								sysListener.intoGroup(position, type, keyList.get(1).getValue(), keyList.get(0).getValue(), keyList.get(1).getKey(),list.get(position).getType_ctl());
							} else {
								sysListener.toSee(9, list.get(position).getPoint_mid());
							}
						} else if (type == 1 || type == 5) {
							sysListener.toSee(9, list.get(position).getPoint_mid());
						}

					}
				}, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}

		textview.setText(spannableString);
		// Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
		textview.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Draws links in #58B5EE without an underline; its empty onClick is overridden by the
	 * anonymous spans created in getFliter.
	 */
	public class NoLineCllikcSpan extends ClickableSpan {

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(Color.parseColor("#58B5EE"));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {

		}

	}

	private class MyOnclick implements View.OnClickListener {
		int position;
		SysMsgModel sysInfo;

		public MyOnclick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Reads the item again at tap time, so it reflects the current list at the position
			// captured during binding.
			sysInfo = list.get(position);

			List<Msg.Info> paramlist = null;
			// Parameters are parsed only for types 6, 8 and 5, and every branch below that indexes
			// paramlist is guarded by one of those types.
			if (sysInfo.getPoint_type() == 6 || sysInfo.getPoint_type() == 8 || sysInfo.getPoint_type() == 5) {
				Msg msg = GsonUtil.json2bean(sysInfo.getContent(), Msg.class);
				paramlist = msg.getParams();
				LogUtils.e("http", "paramlist.size :" + paramlist.size());
			}

			// btn_left handles accept or thanks; btn_right and the detail area share the refuse,
			// chat and view handling.
			switch (v.getId()) {
			case R.id.btn_left:
				LogUtils.e("http", "btn_left ");
				if (sysInfo.getPoint_type() == 6) {// 群组同意
					sysListener.toAgreeGroup(position, sysInfo.getPoint_id(), paramlist.get(1).getValue(), paramlist.get(0).getValue(), paramlist.get(1).getKey());
				} else if (sysInfo.getPoint_type() == 8) {// 同意
					sysListener.agreeApplayGroup(position, paramlist.get(0).getValue(), paramlist.get(1).getValue());
				} else {// 答谢他
					sysListener.thanks(sysInfo.getPoint_id(), sysInfo.getPoint_mid());
				}
				break;
			case R.id.btn_right:
			case R.id.rl_to_detial:
				LogUtils.e("http", "rl_to_detial ");
				if (sysInfo.getPoint_type() == 6) {// 群组拒绝
					sysListener.toRefuseGroup(position, paramlist.get(1).getValue(), paramlist.get(0).getValue());
				} else if (sysInfo.getPoint_type() == 5) {// 去打招呼
					sysListener.intoPrivateChat(paramlist.get(0).getValue(), paramlist.get(0).getKey());// id,name
				} else if (sysInfo.getPoint_type() == 8) {// 拒绝
					sysListener.refuseApplayGroup(position, paramlist.get(0).getValue(), paramlist.get(1).getValue());
				} else {// 查看
					// The fallback passes the row's own point_type and point_id, unlike the span
					// path, which passes 9 and point_mid.
					sysListener.toSee(sysInfo.getPoint_type(), sysInfo.getPoint_id());
				}
				break;
			default:
				break;
			}

		}

	}
}
