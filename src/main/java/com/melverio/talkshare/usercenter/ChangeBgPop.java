/*
 * Full-screen, bottom-anchored popup with one action row and a cancel button. showPopu inflates
 * and shows the popup, and it must run before setTextStr, which writes to the row created there. A
 * tap on the row calls the ChangeBgListener if one is set and then closes the popup; a tap on
 * cancel or the backdrop only closes it.
 */
package com.melverio.talkshare.usercenter;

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

public class ChangeBgPop extends PopupWindow {
	private View view;

	private ChangeBgListener changeBgListener;

	private TextView change_bg;

	public ChangeBgPop showPopu(Context context, View parent) {
		view = View.inflate(context, R.layout.popu_change_usercenter_bg, null);
		initView(view);
		configPopuAttribute(view, parent, Gravity.BOTTOM);
		return this;
	}

	private void configPopuAttribute(View view, View Parent, int gravity) {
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

	private void initView(View view) {
		change_bg = (TextView) view.findViewById(R.id.change_bg);
		Button cancel_change = (Button) view.findViewById(R.id.cancel_change);
		change_bg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is read at tap time, so setChangeBgListener may be called before or
				// after showPopu; if none is set, the tap just closes the popup.
				if (changeBgListener != null) {
					changeBgListener.changeBgListener();
				}
				dismiss();
			} 
		});
		OnClickListener dismissL = new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		view.setOnClickListener(dismissL);
		cancel_change.setOnClickListener(dismissL); // 取消
	}

	/**
	 * Throws NullPointerException if called before showPopu, because change_bg is bound only in
	 * initView.
	 */
	public ChangeBgPop setTextStr(String textStr) {
		change_bg.setText(textStr);
		return this;
	}

	public ChangeBgPop setChangeBgListener(ChangeBgListener changeBgListener) {
		this.changeBgListener = changeBgListener;
		return this;
	}

	public interface ChangeBgListener {
		public abstract void changeBgListener();
	}

}
