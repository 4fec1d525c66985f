/*
 * Builds a full-screen popup from the pop_type layout and shows it centred over a given parent
 * view. moneyPop inflates the content view, runs initView, then calls configPopuAttribute, which
 * applies the window settings and displays the popup. The content view must exist before that
 * configuration step, because it is installed there.
 */
package com.melverio.talkshare.view;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.melverio.talkshare.R;
import com.melverio.talkshare.model.HomeType;

import java.util.List;

/**
 * 
 * 
 * 用户订阅弹窗
 * 
 */
public class UserSubScribePopu extends PopupWindow {
	private Context context;
	private LayoutInflater inflater;
	private List<HomeType> indusInfo;
	private View view;
	private RecyclerView recycle_selected,recycle_unselected;
	private RecyclerView tv_finish;
	private OnUserSudscribe onUserSudscribe;
	private int flag;

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public interface OnUserSudscribe {
		void onSeletedItem();
	}

	public void setListener(OnUserSudscribe onUserSudscribe) {
		this.onUserSudscribe = onUserSudscribe;
	}

	public UserSubScribePopu(Context context) {
		super(context);
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void moneyPop(List<HomeType> indusInfo, View parent) {
		// Each call inflates a new view, which then replaces the previous popup content.
		view = inflater.inflate(R.layout.pop_type, null);
		initView();
		configPopuAttribute(parent);
	}

	private void initView() {
	}

	private void configPopuAttribute(View parent) {
		// Uses a fully transparent background, so only the inflated layout is visible across the
		// full-screen window.
		ColorDrawable mColorDrawable = new ColorDrawable(0x00000000);
		setBackgroundDrawable(mColorDrawable);
		setFocusable(true);// 获取焦点
		setAnimationStyle(R.style.PopupAnimation);
		setWidth(ActionBar.LayoutParams.MATCH_PARENT);
		setHeight(ActionBar.LayoutParams.MATCH_PARENT);
		// The content must be set before showAtLocation so the popup has a view to display.
		setContentView(view);
		// 这个属性用来配置当什么时候软键盘弹出的时候，布局整体顶起或者不动
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		showAtLocation(parent, Gravity.CENTER, 0, 0); // 显示PopupWindow
		// update() reapplies the configured attributes to the window that is now showing.
		update();
	}
}
