/*
 * Renders each title as a button with a colour chosen by its position. getColor maps the position
 * to a colour resource, which is used for the text and for the background stroke. No view is
 * recycled: getView inflates a fresh row on every call.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.melverio.talkshare.R;
import com.melverio.talkshare.model.MoreTitleModel;
import com.melverio.talkshare.utils.PxUtils;

import java.util.List;

public class MyTitleAdapter extends BaseAdapter {
	private Context context;
	private List<MoreTitleModel> list;

	public MyTitleAdapter(Context context, List<MoreTitleModel> list){
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public MoreTitleModel getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// The view passed in is ignored, and a new row is inflated with a null parent each time.
		View convertView = LayoutInflater.from(context).inflate(R.layout.item_mytitle,null);
		Button mItem = (Button) convertView.findViewById(R.id.btn_title);
		int color = getColor(position);
		mItem.setText(getItem(position).getName());
		// getColor returns a resource id, which is resolved to a colour value here.
		mItem.setTextColor(context.getResources().getColor(color));
		changeColor(mItem, color);
		return convertView;
	}

	/**
	 * 修改button的背景颜色以及边界颜色
	 * @param btn
	 * @param color
     */
	private void changeColor(Button btn, int color){
		// mutate gives this button its own drawable state, so changing the stroke does not
		// recolour other buttons that share the background. The cast needs the button background
		// to be a GradientDrawable.
		GradientDrawable mGroupDrawable = (GradientDrawable) btn.getBackground().mutate();
		mGroupDrawable.setStroke(PxUtils.dpToPx(1, context), context.getResources().getColor(color));
		mGroupDrawable.setCornerRadius(PxUtils.dpToPx(8, context));
	}

	/**
	 * 获取Color
	 * @param position
     * @return
     */
	private int getColor(int position){
		// Positions 0 to 11 are mapped explicitly, and 12 and above fall back to red_color. Some
		// colours repeat: 5 is also red_color, t_bule is used for 2 and 10, and t_orange for 4 and
		// 11.
		int color = R.color.red_color;
		switch (position){
			case 0:
				color = R.color.t_green;
				break;
			case 1:
				color = R.color.t_red;
				break;
			case 2:
				color = R.color.t_bule;
				break;
			case 3:
				color = R.color.t_paleBule;
				break;
			case 4:
				color = R.color.t_orange;
				break;
			case 5:
				color = R.color.red_color;
				break;
			case 6:
				color = R.color.t_yellow;
				break;
			case 7:
				color = R.color.t_paleViolet;
				break;
			case 8:
				color = R.color.t_roseRed;
				break;
			case 9:
				color = R.color.paler_yellow;
				break;
			case 10:
				color = R.color.t_bule;
				break;
			case 11:
				color = R.color.t_orange;
				break;
		}
		return color;
	}
}
