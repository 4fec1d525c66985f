/*
 * Feeds a ListView with exchange records from a list given through setList, inflating
 * item_exchange rows and caching their six TextViews in a NormalHolder stored as the view tag.
 * Each bind fills the date, a status label, the product name with quantity, a message and the
 * spent points. Every field is set in both branches, so a recycled row never keeps text from an
 * earlier record. When no list has been set, getCount reports zero rows.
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
import com.melverio.talkshare.model.ExchangeModel;
import com.melverio.talkshare.utils.ImageLoaderNew;

import java.util.List;

public class ExchangeRecordAdapter extends BaseAdapter {

    private Context context;
    private List<ExchangeModel> newsList;
    private LayoutInflater mLayoutInflater;
    private int count;
    private ImageLoaderNew mImageLoader;
    /**
     * Scratch value for the status label, shared across rows and reset to empty before each row's
     * switch.
     */
    private String status = "";

    public ExchangeRecordAdapter(Context context) {
        this.context = context;
        mImageLoader = ImageLoaderNew.getInstance(3, ImageLoaderNew.Type.LIFO);
        if (mLayoutInflater == null) {
            mLayoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    public List<ExchangeModel> getList() {
        return newsList;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter afterwards for the list to
     * redraw.
     */
    public void setList(List<ExchangeModel> newsList) {
        this.newsList = newsList;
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
        // A new row inflates the layout once and looks up its views, while a recycled convertView
        // reuses the holder saved in its tag, so findViewById runs only once per row view.
        NormalHolder viewHolder = null;
        count = 0;
        if (convertView == null) {

            viewHolder = new NormalHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_exchange,parent,false);

            viewHolder.exchange_Date_Tv = (TextView) convertView.findViewById(R.id.exchange_date_tv);

            viewHolder.exchange_Status_Tv = (TextView) convertView.findViewById(R.id.exchange_status_tv);

            viewHolder.product_Tv = (TextView) convertView.findViewById(R.id.product_tv);

            viewHolder.exchange_Msg = (TextView) convertView.findViewById(R.id.exchange_msg);

            viewHolder.exchange_Desc = (TextView) convertView.findViewById(R.id.exchange_desc);

            viewHolder.consume_Point_Tv = (TextView) convertView.findViewById(R.id.consume_point_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NormalHolder) convertView.getTag();
        }

        if (newsList != null) {
            ExchangeModel newsInfoVO = newsList.get(position);


            viewHolder.exchange_Date_Tv.setText(newsInfoVO.getDate_create());

            status = "";
            // Status codes 1, 2 and 3 each map to a fixed label; any other code leaves status
            // empty, and the status text is cleared.
            switch (newsInfoVO.getStatus()) {
                case 1:
                    status = "兑换中";
                    break;
                case 2:
                    status = "兑换成功";
                    break;
                case 3:
                    status = "兑换失败";
                    break;
            }
            if (!TextUtils.isEmpty(status))
                viewHolder.exchange_Status_Tv.setText(status);
            else
                viewHolder.exchange_Status_Tv.setText("");

            if (!TextUtils.isEmpty(newsInfoVO.getPro_name())) {
                // The product text is the name, an asterisk and the bought quantity, e.g. name
                // "Pen" with sum_buy 2 shows "Pen*2".
                String name = newsInfoVO.getPro_name() + "*" + newsInfoVO.getSum_buy();
                viewHolder.product_Tv.setText(name);
            } else {
                viewHolder.product_Tv.setText("");
            }

            if (!TextUtils.isEmpty(newsInfoVO.getSer_info())) {
                viewHolder.exchange_Msg.setText(newsInfoVO.getSer_info());
            } else {
                // When there is no service info, the message falls back to the strg_hold string
                // resource rather than staying blank.
                viewHolder.exchange_Msg.setText(context.getResources().getString(R.string.strg_hold));
            }

            // Only a positive score shows the description label and the points text, e.g. score 50
            // gives "50积分"; zero or a negative score clears both fields.
            if (!TextUtils.isEmpty(String.valueOf(newsInfoVO.getScore())) && newsInfoVO.getScore() > 0) {
                viewHolder.exchange_Desc.setText(context.getResources().getString(R.string.strg_exchange_point));
                viewHolder.consume_Point_Tv.setText(String.valueOf(newsInfoVO.getScore() + "积分"));
            } else {
                viewHolder.exchange_Desc.setText("");
                viewHolder.consume_Point_Tv.setText("");
            }

        }
        return convertView;
    }

    public class NormalHolder {
        TextView exchange_Date_Tv;
        TextView exchange_Msg;
        TextView exchange_Desc;
        TextView product_Tv;
        TextView exchange_Status_Tv;
        TextView consume_Point_Tv;
    }
}
