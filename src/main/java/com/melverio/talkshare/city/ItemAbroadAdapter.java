/*
 * Binds groups of abroad entries to a list: each row shows an optional letter title and a
 * non-scrolling grid of the group's values. Each grid gets its own ItemCountryAdapter built in
 * getView, carrying whatever click listener the adapter holds at that moment. Sections are the
 * uppercased first character of each group name, so the title appears only on the first row of
 * each letter.
 */
package com.melverio.talkshare.city;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melverio.talkshare.R;

import java.util.List;

@SuppressLint("DefaultLocale") public class ItemAbroadAdapter extends BaseAdapter implements SectionIndexer {  
	  
    private List<GroupAbroad> data;
    private Context ct;
    /**
     * Captured when rows are bound, so setItemClickListener has to be called before getView runs
     * for rows that need the listener.
     */
    private ItemCountryAdapter.ItemClickListener itemClickListener;
    public void setItemClickListener(ItemCountryAdapter.ItemClickListener itemClickListener){
		this.itemClickListener=itemClickListener;
	}
    public ItemAbroadAdapter(Context ct, List<GroupAbroad> datas) {
        this.ct = ct;  
        this.data = datas;  
    }
    
    /** 更新列表数据  */
    public void updateListView(List<GroupAbroad> list) {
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
            convertView = LayoutInflater.from(ct).inflate(R.layout.check_city_item_abroad, null);  
            viewHolder = new ViewHolder();  
            viewHolder.group_title = (TextView) convertView.findViewById(R.id.catalog);  
            viewHolder.gridView_abroad =  (NoScrollGridView) convertView.findViewById(R.id.gridView_abroad);  
            convertView.setTag(viewHolder);  
        } else {  
            viewHolder = (ViewHolder) convertView.getTag();  
        }  
          
        GroupAbroad group = data.get(position); 
        // A new grid adapter is built on every bind, even for a recycled row, so the grid always
        // shows the current group's values.
        ItemCountryAdapter itemCountryAdapter = new ItemCountryAdapter(ct, group.getValues());
        itemCountryAdapter.setItemClickListener(itemClickListener);
        viewHolder.gridView_abroad.setAdapter(itemCountryAdapter);
        int section = getSectionForPosition(position);  
        // The title appears only when this row is the first with its letter. For example, for
        // names starting [A,A,B], rows 0 and 2 show a title and row 1 hides it.
        if (position == getPositionForSection(section)) {  
            viewHolder.group_title.setVisibility(View.VISIBLE);  
            viewHolder.group_title.setText(group.getName());  
        } else {  
            viewHolder.group_title.setVisibility(View.GONE);  
        }
        return convertView;  
    }  
  
  
    static class ViewHolder {  
        TextView group_title;
        NoScrollGridView gridView_abroad;
    }  
  
    @Override
    public int getSectionForPosition(int position) {  
        // The section number is the character code of the uppercased first letter, for example
        // 'B', which is 66.
        return data.get(position).getName().toUpperCase().charAt(0);  
    }
  
    @SuppressLint("DefaultLocale") @Override
    public int getPositionForSection(int section) {  
        // The linear scan returns the first matching row, or -1 if no group starts with that
        // letter. It assumes groups with the same letter sit next to each other.
        for (int i = 0; i < getCount(); i++) {  
            String sortStr = data.get(i).getName();  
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
