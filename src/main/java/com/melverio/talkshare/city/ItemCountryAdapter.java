package com.melverio.talkshare.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melverio.talkshare.R;

import java.util.List;

/**
 * The cities (or countries without cities) of one continent; a tap hands the entry to the listener.
 */
public class ItemCountryAdapter extends BaseAdapter {

    public interface ItemClickListener {
        void itemClick(CityInfoHasCountry cityInfoHasCountry);
    }

    private final Context ct;
    private final List<CityInfoHasCountry> data;
    private ItemClickListener itemClickListener;

    public ItemCountryAdapter(Context ct, List<CityInfoHasCountry> data) {
        this.ct = ct;
        this.data = data;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ct).inflate(R.layout.check_city_item_country, parent, false);
        }
        final CityInfoHasCountry city = data.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.country_name);
        name.setText(TextUtils.isEmpty(city.getCity_name()) ? city.getCountry_name() : city.getCity_name());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.itemClick(city);
                }
            }
        });
        return convertView;
    }
}
