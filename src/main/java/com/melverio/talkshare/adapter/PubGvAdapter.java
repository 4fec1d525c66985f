/*
 * Binds channel names from HomeType records into a grid of tab cells and marks one cell with a
 * background. The owner records the chosen cell through setSeclectionFlag, and the mark appears
 * after the grid redraws.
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
import com.melverio.talkshare.model.HomeType;

import java.util.ArrayList;

/**
 * A grid of channel tabs in which only the tab at selectedPosition is highlighted.
 */
public class PubGvAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HomeType> newsList;//资讯tab
    private LayoutInflater mLayoutInflater;
    /**
     * -1 matches no position, so no cell is marked until setSeclectionFlag is called.
     */
    private int selectedPosition = -1;

    public PubGvAdapter(Context context, ArrayList<HomeType> newsList) {
        this.context = context;
        this.newsList = newsList;
        if (mLayoutInflater == null)
            mLayoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 标记当前点击类型
     */
    public void setSeclectionFlag(int position) {
        // Only stores the position; the grid shows the change once the caller calls
        // notifyDataSetChanged.
        selectedPosition = position;
    }


    /**
     * 获取每一个栏目
     */
    public HomeType getPosString(int pos) {
        // Returns the channel at pos without a bounds check, so pos must be below getCount().
        return newsList.get(pos);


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
        NormalHolder viewHolder;
        if (convertView == null) {
            viewHolder = new NormalHolder();
            // Inflating against parent without attaching lets the cell take its layout parameters
            // from the grid.
            convertView = mLayoutInflater.inflate(R.layout.tab_gv_adapter, parent, false);
            viewHolder.tab_rbtn = (TextView) convertView.findViewById(R.id.tab_rbtn);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NormalHolder) convertView.getTag();
        }

        HomeType newsInfoVO = newsList.get(position);

        if (selectedPosition == position) {
            viewHolder.tab_rbtn.setBackgroundResource(R.drawable.release_type_bg);
        } else {
            // Resource 0 removes the background, which clears any mark a recycled cell carries
            // from its former position.
            viewHolder.tab_rbtn.setBackgroundResource(0);
        }


        if (!TextUtils.isEmpty(newsInfoVO.getName())) {
            viewHolder.tab_rbtn.setText(newsInfoVO.getName());
        } else {
            // An empty name still sets text, so a recycled cell does not keep its old label.
            viewHolder.tab_rbtn.setText("");
        }

        return convertView;
    }

    class NormalHolder {
        TextView tab_rbtn;
    }


}
