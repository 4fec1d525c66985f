/*
 * Shows search hot words as single-text rows. The text colour switches between the night and day
 * gray resources according to the stored night-mode flag, and a NormalHolder in the tag keeps the
 * recycled row's TextView.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.search.been.SearchHotWord;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.util.ArrayList;

public class HotLvAdapter extends BaseAdapter {
    /**
     * Held by reference. Null counts as empty in getCount, but getItem and getView index into it
     * directly.
     */
    private  ArrayList<SearchHotWord> newsList;
    private Context context;
    private LayoutInflater mLayoutInflater;

    public HotLvAdapter(Context context,
            ArrayList<SearchHotWord> newsList) {
        this.context = context;
        this.newsList = newsList;
        if (mLayoutInflater == null) {
			mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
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
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHotWord newsInfoVO = newsList.get(position);
        NormalHolder viewHolder=null;
        // Inflated with the cached inflater against the parent without attaching. Recycled rows
        // reuse the holder.
        if (convertView == null) {
        	viewHolder = new NormalHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.adapter_hot_search, parent, false);
			viewHolder.title = (TextView) convertView.findViewById(R.id.hot_tv);
			convertView.setTag(viewHolder);
		}					
        else
        {
        	viewHolder = (NormalHolder) convertView.getTag();
        }
        // Checked on every bind, so a change of mode shows on rows as soon as they are rebound.
        int drawId=SharedPreferencesUtil.isNightModel(context)?R.color.gray_six_night:R.color.gray_six;
			viewHolder.title.setText(newsInfoVO.getWords());
			viewHolder.title.setTextColor(context.getResources().getColor(drawId));
		
        return convertView;
    }

    class NormalHolder {
        TextView title;
    }


}
