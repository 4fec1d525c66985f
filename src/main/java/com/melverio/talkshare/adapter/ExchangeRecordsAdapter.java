/*
 * Lists point-change records in a ListView, one adapter_exchange_record row per ExchangeRecordRes,
 * with the list fixed at construction. Each row shows the date, the record's name, the signed
 * point change and the remaining points. The color of the change depends on the record's status.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.model.ExchangeRecordRes;

import java.util.List;

public class ExchangeRecordsAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private List<ExchangeRecordRes> makeList;

	private Context context;

	public ExchangeRecordsAdapter(Context context,
			List<ExchangeRecordRes> list) {
		this.context = context;
		makeList = list;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return makeList == null ? 0 : makeList.size();
	}

	/**
	 * Get the data item associated with the specified position in the data set.
	 */
	public ExchangeRecordRes getItem(int position) {
		return makeList.get(position);
	}

	/**
	 * Get the row id associated with the specified position in the list.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_exchange_record,
					null);
			holder.tvDate = (TextView) convertView
					.findViewById(R.id.record_date_tv);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.record_content_tv);
			holder.consume_point_Tv = (TextView) convertView
					.findViewById(R.id.record_change_tv);
			// The layout's original text colors are saved once per row view, so each bind can
			// restore them before it may switch to red. Without this, a recycled row would keep
			// the red of an earlier expense.
			holder.pointColor = holder.consume_point_Tv.getTextColors();
			holder.consume_sum_Tv = (TextView) convertView
					.findViewById(R.id.record_remain_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows are read by position from the list given to the constructor; a null list makes
		// getCount zero, so no row is bound then.
		ExchangeRecordRes makeVO = makeList.get(position);
		// The date text is cleared when the formatted date is empty.
		if (!TextUtils.isEmpty(makeVO.getFormatDate()))
			holder.tvDate.setText(makeVO.getFormatDate());
		else
			holder.tvDate.setText("");
		holder.tvContent.setText(makeVO.getRev_name());
		String exchangeStrg = makeVO.getScore_aff();
		/**1是收入，2是支出*/
		holder.consume_point_Tv.setTextColor(holder.pointColor);
		// Status "1" prefixes a plus sign and "2" a minus sign in light red, e.g. score_aff "20"
		// with status "2" shows "-20". Any other status leaves the change empty in the default
		// color.
		if ("1".equals(makeVO.getStatus()))
			holder.consume_point_Tv.setText("+"+exchangeStrg);
		else if("2".equals(makeVO.getStatus())){
			holder.consume_point_Tv.setTextColor(context.getResources().getColor(
					R.color.light_red));
			holder.consume_point_Tv.setText("-"+exchangeStrg);
		} else {
			holder.consume_point_Tv.setText("");
		}
		holder.consume_sum_Tv.setText(makeVO.getScore_res());
		return convertView;
	}

	public class ViewHolder {
		public TextView tvDate;
		public TextView tvContent;
		public TextView consume_point_Tv;
		public TextView consume_sum_Tv;
		public ColorStateList pointColor;
	}

}
