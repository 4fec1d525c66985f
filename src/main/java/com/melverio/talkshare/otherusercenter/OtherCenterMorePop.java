/*
 * Full-screen, bottom-anchored popup menu of actions on another user's profile. showPopu must be
 * called first: it inflates the layout, wires each row and shows the window, and the chained
 * setters can then hide rows or relabel the blacklist row. A tap on an action row becomes a
 * numeric type from 1 to 7, is passed to the ItemListener, and then closes the menu. Taps on the
 * backdrop or the cancel button only close it.
 */
package com.melverio.talkshare.otherusercenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melverio.talkshare.R;

/**
 * 
 * 其他人个人中心右上角菜单
 *
 */
public class OtherCenterMorePop extends PopupWindow implements
		OnClickListener {
	private View view;

	private TextView uniqueCard;
	private TextView reviseTag;
	private TextView deleteFriend;
	private TextView changeBlack;
	private TextView report;
	private TextView recommendFriend,addShareTalkBlack;

	private ItemListener itemListener;

	/**
	 * Must run before any setter below, because they use view and the row fields, which stay null
	 * until this method inflates and binds them; calling a setter first throws
	 * NullPointerException.
	 */
	public OtherCenterMorePop showPopu(Context context, View parent) {
		view = View.inflate(context, R.layout.other_center_more_pup_old, null);
		initView();
		configPopuAttribute(view, parent, Gravity.BOTTOM);
		return this;
	}

	/**
	 * 加载Popupwindow
	 * 
	 * @param view
	 * @param Parent
	 * @param gravity
	 */
	private void configPopuAttribute(View view, View Parent, int gravity) {
		// A transparent background means only the inflated layout is drawn, and MATCH_PARENT width
		// and height let the popup cover the whole parent window.
		ColorDrawable mColorDrawable = new ColorDrawable(Color.TRANSPARENT);
		this.setBackgroundDrawable(mColorDrawable);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setContentView(view);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 设置视图的显示位置
		this.showAtLocation(Parent, gravity, 0, 0);
		this.update();
	}

	/**
	 * 初始化视图信息
	 */
	private void initView() {

		Button cancel_change = (Button) view.findViewById(R.id.cancel_change);
		OnClickListener dismissL = new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		// A tap on the root view, meaning any area outside the action rows and cancel button,
		// closes the menu without notifying the listener.
		view.setOnClickListener(dismissL);
		cancel_change.setOnClickListener(dismissL); // 取消

		uniqueCard = (TextView) view.findViewById(R.id.uniqueCard); // TA的名片
		reviseTag = (TextView) view.findViewById(R.id.reviseTag); // 修改TAG
		deleteFriend = (TextView) view.findViewById(R.id.deleteFriend); // 删除好友
		changeBlack = (TextView) view.findViewById(R.id.changeBlack); // 拉黑（加入黑名单）
		report = (TextView) view.findViewById(R.id.report); // 举报
		recommendFriend = (TextView) view.findViewById(R.id.recommendFriend); // 推荐给好友
		addShareTalkBlack = (TextView) view.findViewById(R.id.addShareTalkBlack); // 加入话享黑名单

		uniqueCard.setOnClickListener(this);
		reviseTag.setOnClickListener(this);
		deleteFriend.setOnClickListener(this);
		changeBlack.setOnClickListener(this);
		report.setOnClickListener(this);
		recommendFriend.setOnClickListener(this);
		addShareTalkBlack.setOnClickListener(this);
		
	}
	
	/**
	 * 设置是否是好友（是：就可以编辑TAG和删除好友了）
	 * @param  isFriend
	 * @return
	 */
	public OtherCenterMorePop setIsFriend(boolean isFriend){
		// Only hides rows, each together with its separator view; passing true leaves the rows as
		// they are, so it cannot bring back rows that an earlier call hid.
		if(!isFriend){
			reviseTag.setVisibility(View.GONE);
			this.view.findViewById(R.id.reviseTagLine).setVisibility(View.GONE);
			deleteFriend.setVisibility(View.GONE);
			this.view.findViewById(R.id.deleteFriendLine).setVisibility(View.GONE);
		}
		return this;
	}
	/**
	 * 设置是否是管理员（是：就可以加入话享黑名单了）
	 * @param  isSupper
	 * @return
	 */
	public OtherCenterMorePop setIsSupper(boolean isSupper){
		if(!isSupper){
			addShareTalkBlack.setVisibility(View.GONE);
			this.view.findViewById(R.id.addShareTalkBlackLine).setVisibility(View.GONE);
		}
		return this;
	}
	
	/**
	 * 设置是否隐藏拉黑和举报
	 * @param  isGone
	 * @return
	 */
	public OtherCenterMorePop goneBlackAndJB(boolean isGone){
		// Hides the same rows as setIsLogin(false) except the admin blacklist row; true removes
		// both the blacklist and report rows along with their separators.
		if(isGone){
			changeBlack.setVisibility(View.GONE);
			this.view.findViewById(R.id.changeBlackLine).setVisibility(View.GONE);
			report.setVisibility(View.GONE);
			this.view.findViewById(R.id.reportLine).setVisibility(View.GONE);
		}
		return this;
	}
	/**
	 * 设置是否显示为拉黑（是：就是显示移出黑名单了）
	 * @param  isBlack
	 * @return
	 */
	public OtherCenterMorePop setIsBlack(boolean isBlack){
		// Only changes the row's label; onClick still reports type 4 in both states, so the
		// listener must track the current blacklist state to choose between adding and removing.
		if(isBlack){
			changeBlack.setText("移出黑名单");
		}else{
			changeBlack.setText("拉黑");
		}
		return this;
	}
	
	/**
	 * 设置是否是登录状态（否：就不能显示拉黑（移出黑名单）、举报、加入话享黑名单了）
	 * @param  isLogin
	 * @return
	 */
	public OtherCenterMorePop setIsLogin(boolean isLogin){
		if(!isLogin){
			changeBlack.setVisibility(View.GONE);
			this.view.findViewById(R.id.changeBlackLine).setVisibility(View.GONE);
			report.setVisibility(View.GONE);
			this.view.findViewById(R.id.reportLine).setVisibility(View.GONE);
			
			addShareTalkBlack.setVisibility(View.GONE);
			this.view.findViewById(R.id.addShareTalkBlackLine).setVisibility(View.GONE);
		}
		return this;
	}
	
	/**
	 * 设置监听回调
	 * 
	 * @param listener
	 * @return
	 */
	public OtherCenterMorePop setItemListener(ItemListener listener) {
		this.itemListener = listener;
		return this;
	}

	@Override
	public void onClick(View v) {
		// 0 remains for any id not matched below and suppresses the callback. Example: a tap on
		// the report row sets type 5, which reaches onItemListener(5).
		int type = 0;
		switch (v.getId()) {
		case R.id.uniqueCard:// TA的名片
			type = 1;
			break;
		case R.id.reviseTag:// 修改备注
			type = 2;
			break;
		case R.id.deleteFriend:// 删除好友
			type = 3;
			break;
		case R.id.changeBlack:// 拉黑
			type = 4;
			break;
		case R.id.report:// 举报
			type = 5;
			break;
		case R.id.recommendFriend:// 推荐给好友
			type = 6;
			break;
		case R.id.addShareTalkBlack:// 加入话享黑名单
			type = 7;
			break;
		}
		if(type!=0){
			if (itemListener != null) {
				itemListener.onItemListener(type);
			}
		}
		// Runs after every tap, whether or not a listener is set, so the listener cannot keep the
		// menu open.
		dismiss();
	}

	/**
	 * Receives the chosen action code: 1 profile card, 2 edit tag, 3 delete friend, 4 blacklist
	 * toggle, 5 report, 6 recommend to a friend, 7 app-wide blacklist.
	 */
	public interface ItemListener {
		public abstract void onItemListener(int type);
	}
	
}
