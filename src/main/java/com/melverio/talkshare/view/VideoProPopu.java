/*
 * Shows a full-screen popup centred over a parent view, with a text view set to a fixed message.
 * showPopu inflates popu_video_pro and writes content into tv_show. It then calls
 * configPopuAttribute, which sets a transparent background, focus and full-screen size before
 * displaying the popup.
 */
package com.melverio.talkshare.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melverio.talkshare.R;

/**
 * 
 * 
 * 视频内容制作中弹窗
 * 
 */
public class VideoProPopu extends PopupWindow {
	private LayoutInflater inflater;
	private View view;
	private TextView tv_show;
	private Activity activity;
	private String content = "精彩内容即将呈现";

	public VideoProPopu(Context context) {
		super(context);
		// The cast requires the passed Context to be an Activity; any other Context throws
		// ClassCastException here.
		activity = (Activity) context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 在 parent 上居中显示弹窗
	 */
	public void showPopu(View parent) {
		view = inflater.inflate(R.layout.popu_video_pro, null);
		tv_show = (TextView) view.findViewById(R.id.tv_show);
		// The message always comes from the content field, since no setter changes it.
		tv_show.setText(content);
		configPopuAttribute(parent);
	}

	private void configPopuAttribute(View parent) {
		ColorDrawable mColorDrawable = new ColorDrawable(0x00000000);
		setBackgroundDrawable(mColorDrawable);
		setFocusable(true);// 获取焦点
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setContentView(view);
		// 这个属性用来配置当什么时候软键盘弹出的时候，布局整体顶起或者不动
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		showAtLocation(parent, Gravity.CENTER, 0, 0); // 显示PopupWindow
		update();
	}
}
