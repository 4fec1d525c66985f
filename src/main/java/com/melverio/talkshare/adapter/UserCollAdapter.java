/*
 * Lists a user's saved items with their title and date. A checkbox per row can be shown for a
 * selection mode. Each item's isCheck flag holds the selection: getView copies it into the
 * checkbox, and the checkbox listener writes changes back. checkBtn maps item ids to the checkbox
 * last bound for them. In selection mode a row tap toggles that checkbox, which updates the model
 * through the listener. Otherwise the tap goes to the ItemOnClick callback. setShowCheckBtn and
 * setData only change fields, so the rows change after notifyDataSetChanged.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.model.ColResModel;

import java.util.ArrayList;
import java.util.Map;

public class UserCollAdapter extends BaseAdapter {
	private ArrayList<ColResModel> newsList;
	private Context context;
	NormalHolder viewHolder;
	private boolean isShowCheckBtn = false;
	/**
	 * Keyed by item id. Entries are overwritten on each bind and never removed, and a recycled
	 * checkbox can be stored under several ids.
	 */
	private Map<Integer, CheckBox> checkBtn = new ArrayMap<>();
	private ItemOnClick itemOnClick;

	public void setShowCheckBtn(boolean isShowCheckBtn) {
		this.isShowCheckBtn = isShowCheckBtn;
	}

	public boolean isShowCheckBtn() {
		return isShowCheckBtn;
	}

	public UserCollAdapter(Context context, ArrayList<ColResModel> newsList) {
		this.context = context;
		this.newsList = newsList;
	}

	public void setData(ArrayList<ColResModel> newsList) {
		this.newsList = newsList;
	}

	public void setItemOnClick(ItemOnClick itemOnClick) {
		this.itemOnClick = itemOnClick;
	}

	public interface ItemOnClick {
		void onItemClick(int position);
	}

	@Override
	public int getCount() {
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
			// Inflated without a parent, so the root's layout attributes in adapter_col are not
			// applied.
			convertView = View.inflate(context, R.layout.adapter_col, null);

			viewHolder.title = (TextView) convertView.findViewById(R.id.col_content_tv);
			viewHolder.day = (TextView) convertView.findViewById(R.id.col_date_tv);
			viewHolder.cbox_Col = (CheckBox) convertView.findViewById(R.id.cbox_col);
			viewHolder.relative = (RelativeLayout) convertView.findViewById(R.id.relative);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NormalHolder) convertView.getTag();
		}

		final ColResModel newsInfoVO = newsList.get(position);
		// Registered on every bind so a row tap can reach the checkbox currently showing this
		// item.
		checkBtn.put(newsInfoVO.getId(), viewHolder.cbox_Col);
		if (isShowCheckBtn) {
			viewHolder.cbox_Col.setVisibility(View.VISIBLE);
		} else {
			viewHolder.cbox_Col.setVisibility(View.GONE);
		}
		// 复用的 CheckBox 先解除旧监听，避免改动上一项的选中状态
		viewHolder.cbox_Col.setOnCheckedChangeListener(null);
		// The model value is restored into the box while no listener is attached, so the model is
		// not written back.
		viewHolder.cbox_Col.setChecked(newsInfoVO.isCheck());
		if (!TextUtils.isEmpty(newsInfoVO.getTitle())) {
			viewHolder.title.setText(newsInfoVO.getTitle());
		} else {
			viewHolder.title.setText("");
		}
		if (!TextUtils.isEmpty(newsInfoVO.getDate_create())) {
			viewHolder.day.setText(newsInfoVO.getDate_create());
		} else {
			viewHolder.day.setText("");
		}
		viewHolder.cbox_Col.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Uses the position captured at bind time, so the flag lands on the item this row
				// showed when it was last bound.
				newsList.get(position).setCheck(isChecked);
			}
		});
		// Tags the box with the item id, the same key used in checkBtn.
		viewHolder.cbox_Col.setTag(newsInfoVO.getId());
		viewHolder.relative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowCheckBtn) {
					// Toggles through the checkbox rather than the model, so the listener updates
					// isCheck and the box redraws in the same step.
					checkBtn.get(newsList.get(position).getId()).setChecked(!newsList.get(position).isCheck());
				} else {
					if (itemOnClick != null) {
						// The callback receives the list position; taps are ignored while no
						// callback is set.
						itemOnClick.onItemClick(position);
					}
				}
			}
		});

		return convertView;
	}

	class NormalHolder {
		TextView title, day;
		CheckBox cbox_Col;
		RelativeLayout relative;
	}

}
