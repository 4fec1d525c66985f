/*
 * Binds CityInfoHasCountry rows to a list, showing the city name or falling back to the country
 * name when the city name is empty. When showGroup is on, each row works out its letter section
 * from getCity_first and shows a catalog title only on the first row of that letter. The same
 * section lookup serves the fragment's sidebar jump, so the data must be kept sorted by first
 * letter.
 */
package com.melverio.talkshare.city;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melverio.talkshare.R;

import java.util.List;

@SuppressLint("DefaultLocale") public class ItemBeanAdapter extends BaseAdapter implements SectionIndexer {  
	  
    private List<CityInfoHasCountry> data;
    private Context ct;
    /**
     * Set to true for the main city list and false for search results, where catalog titles are
     * always hidden.
     */
    private boolean showGroup ;
    
    public ItemBeanAdapter(Context ct, List<CityInfoHasCountry> datas, boolean showGroup) {
        this.ct = ct;  
        this.data = datas;  
        this.showGroup = showGroup;
    }
    
    /** 更新列表数据  */
    public void updateListView(List<CityInfoHasCountry> list) {
    	// The adapter keeps a reference to the given list and does not copy it, so later changes
    	// to the caller's list show up on the next refresh.
    	data = list;
        notifyDataSetChanged();
    }
    
    /** 移除某列表条目 */
    public void remove(CityInfoBean city){
    	data.remove(city);
    	notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {  
        return data.size();  
    }  
  
    @Override
    public Object getItem(int position) {  
        return data.get(position);  
    }  
  
    @Override
    public long getItemId(int position) {  
        return 0;  
    }  
    
  
    @Override  
    public View getView(int position, View convertView, ViewGroup parent) {  
        ViewHolder viewHolder;  
        if (convertView == null) {  
            convertView = LayoutInflater.from(ct).inflate(R.layout.check_city_item_contact, null);  
            viewHolder = new ViewHolder();  
            viewHolder.group_title = (TextView) convertView.findViewById(R.id.catalog);  
            viewHolder.column_title = (TextView) convertView.findViewById(R.id.title);  
            convertView.setTag(viewHolder);  
        } else {  
            viewHolder = (ViewHolder) convertView.getTag();  
        }  
          
        CityInfoHasCountry cityBean = data.get(position); 
        String cityName;
    	// Entries with an empty city name are labelled with their country name instead.
    	if(TextUtils.isEmpty(cityBean.getCity_name())){
    		cityName = cityBean.getCountry_name();
    	}else{
    		cityName = cityBean.getCity_name();
    	}
        viewHolder.column_title.setText(cityName);  
        if(showGroup){
        	int section = getSectionForPosition(position);  
        	// For first letters [A,A,B], row 0 shows the getCity_first text as its title, row 1
        	// hides it, and row 2 shows it again.
        	if (position == getPositionForSection(section)) {  
        		viewHolder.group_title.setVisibility(View.VISIBLE);  
        		viewHolder.group_title.setText(cityBean.getCity_first());  
        	} else {  
        		viewHolder.group_title.setVisibility(View.GONE);  
        	}
        }else{
        	// Rows are recycled, so the title is hidden explicitly; otherwise a reused view could
        	// keep a title from another row.
        	viewHolder.group_title.setVisibility(View.GONE);
        }
        return convertView;  
    }  
  
  
    static class ViewHolder {  
        TextView group_title,column_title;  
    }  
  
    @Override
    public int getSectionForPosition(int position) {  
        // The section is the character code of the uppercased first character of getCity_first, so
        // lowercase and uppercase letters fall in the same section.
        return data.get(position).getCity_first().toUpperCase().charAt(0);  
    }
  
    @SuppressLint("DefaultLocale") @Override
    public int getPositionForSection(int section) {  
        // The scan returns the first row whose letter matches, or -1 when none does. The fragment
        // treats -1 as "do not scroll".
        for (int i = 0; i < getCount(); i++) {  
            String sortStr = data.get(i).getCity_first();  
            char firstChar = sortStr.toUpperCase().charAt(0);  
            if (firstChar == section) {  
                return i;  
            }  
        }  
        return -1;  
    }  
    @Override
	public Object[] getSections() {
		return null;
	}

}
