/*
 * Shows CarryModel records in adapter_carry_record rows: date, account name, amount and a status
 * label. The view holder pattern caches each row's TextViews. Every bind sets date and name,
 * falling back to an empty string, and formats the amount.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.model.CarryModel;

import java.util.List;

public class CarryRecordsAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private List<CarryModel> makeList;

	private Context context;

	public CarryRecordsAdapter(Context context, List<CarryModel> goodsList) {
		this.context = context;
		makeList = goodsList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return makeList == null ? 0 : makeList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the CarryModel.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_carry_record, null);
			holder.carryDate = (TextView) convertView.findViewById(R.id.carry_date_tv);
			holder.carry_Sum_Tv = (TextView) convertView.findViewById(R.id.carry_sum_tv);
			holder.carry_Sum_Way = (TextView) convertView.findViewById(R.id.carry_sum_way);
			holder.carry_State_Tv = (TextView) convertView.findViewById(R.id.carry_state_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Fields are rebound on every call, so recycled rows never show the previous record's date
		// or name.
		CarryModel carryModel = makeList.get(position);
		if (!TextUtils.isEmpty(carryModel.getFormatDate())) {
			holder.carryDate.setText(carryModel.getFormatDate());
		} else {
			holder.carryDate.setText("");
		}
		if (!TextUtils.isEmpty(carryModel.getName())) {
			holder.carry_Sum_Way.setText(carryModel.getName());
		} else {
			holder.carry_Sum_Way.setText("");
		}
		// getMoney must hold a numeric string; a non-numeric value throws NumberFormatException.
		// The amount is divided by 100 as a float, e.g. "1250" displays as 12.5元.
		float money = Float.parseFloat(carryModel.getMoney());
		holder.carry_Sum_Tv.setText((money / 100) + "元");
		if (!TextUtils.isEmpty(String.valueOf(carryModel.getStatus()))) {
			String carryState = "";
			// Status "1" is shown as under review and "3" as failed, both in light_red, and "2" as
			// review succeeded in comment_font_color. Any other status sets empty text and leaves
			// the recycled row's previous colour.
			switch (carryModel.getStatus()) {
			case "1":
				carryState = "审核中";
				holder.carry_State_Tv.setTextColor(context.getResources().getColor(R.color.light_red));
				break;
			case "2":
				carryState = "审核成功";
				holder.carry_State_Tv.setTextColor(context.getResources().getColor(R.color.comment_font_color));
				break;
			case "3":
				carryState = "失败";
				holder.carry_State_Tv.setTextColor(context.getResources().getColor(R.color.light_red));
				break;
			}
			holder.carry_State_Tv.setText(carryState);
		}

		return convertView;
	}

	/**
	 * Stored as each row view's tag so the four TextViews are looked up only once per inflated
	 * row.
	 */
	public class ViewHolder {
		public TextView carryDate;
		public TextView carry_State_Tv;
		public TextView carry_Sum_Tv;// 交易金额
		private TextView carry_Sum_Way;// 提现账户
	}
}
