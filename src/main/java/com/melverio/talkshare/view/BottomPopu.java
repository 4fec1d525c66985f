/*
 * Shows a list of strings in a full-width, full-height popup anchored at the bottom of a parent
 * view. Each showPopu call inflates a fresh bootom_list layout, fills its ListView through
 * MyListAdapter and shows the popup, and tapping the top_dimiss view dismisses it.
 */
package com.melverio.talkshare.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melverio.talkshare.R;

public class BottomPopu extends PopupWindow {
	private LayoutInflater inflater = null;
	private View view = null;
	private ListView listView;

	public BottomPopu(Context cx) {
		this.inflater = (LayoutInflater) cx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 显示列表
	 * 
	 * @param dataArr
	 * @param pareentView
	 */
	public void showPopu(String[] dataArr, View pareentView) {

		// Inflated anew on every call, so listView is replaced each time; a listener set through
		// setOnClickItem before this call stays on the old ListView and must be set again
		// afterwards.
		view = inflater.inflate(R.layout.bootom_list, null);

		initView();
		// With null data the layout is still inflated and listView reassigned, but the popup is
		// neither given the new content nor shown.
		if (dataArr == null)
			return;
		MyListAdapter lsadapter = new MyListAdapter(dataArr);
		listView.setAdapter(lsadapter);

		this.setWidth(WindowManager.LayoutParams.FILL_PARENT);
		this.setHeight(WindowManager.LayoutParams.FILL_PARENT);
		this.setContentView(view);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.showAtLocation(pareentView, Gravity.BOTTOM, 0, 0);
		this.update();
	}

	/**
	 * listView exists only after showPopu has run, so calling this first throws
	 * NullPointerException.
	 */
	public void setOnClickItem(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	private void initView() {
		listView = (ListView) view.findViewById(R.id.listView);
		view.findViewById(R.id.top_dimiss).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
	}

	public class MyListAdapter extends BaseAdapter {

		private String[] arr;

		public MyListAdapter(String[] arr) {
			this.arr = arr;
		}

		@Override
		public int getCount() {
			return arr != null ? arr.length : 0;

		}

		@Override
		public String getItem(int position) {
			return arr[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup listItem) {
			view = inflater.inflate(R.layout.item_more_popu, null);

			TextView textView = (TextView) view.findViewById(R.id.textView);
			textView.setText(getItem(position));

			return view;
		}
	}

}
