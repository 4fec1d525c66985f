/*
 * Drives a RecyclerView in which each OverseasCityBeen picks its own row kind through getType: 2
 * is a heading, 3 a clickable city and -1 a hidden spacer. onCreateViewHolder inflates the layout
 * for that kind, and OverSeasViewHolder builds only the matching inner holder. onBindViewHolder
 * switches on the same type, so it touches only the inner holder that exists. A tap on a city
 * hands its name to the listener set through setItemClickListener.
 */
package com.melverio.talkshare.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melverio.talkshare.R;
import com.melverio.talkshare.home.been.OverseasCityBeen;

import java.util.List;

public class OverseasCityRecycAdapter extends RecyclerView.Adapter<OverseasCityRecycAdapter.OverSeasViewHolder> {
    /**
     * These values must match what getType returns for the list elements, because all three switch
     * statements compare against them.
     */
    private final int VIEW_TITLE = 2;
    private final int VIEW_ITEM = 3;
    private final int PLACE_HOLDER = -1;
    private Context context;
    private List<OverseasCityBeen> overseasCityList;
    private ItemClickListener itemClickListener;

    public OverseasCityRecycAdapter(Context context, List<OverseasCityBeen> overseasCityList) {
        this.context = context;
        this.overseasCityList = overseasCityList;
    }

    /**
     * Returns this, so the call can be chained after the constructor. With a null listener, taps
     * do nothing.
     */
    public OverseasCityRecycAdapter setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    @Override
    public OverSeasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OverSeasViewHolder viewHolder = null;
        switch (viewType) {
            case PLACE_HOLDER:
                // The spacer reuses the heading layout, so it takes the same height as a heading.
                viewHolder = new OverSeasViewHolder(View.inflate(context, R.layout.home_check_city_overseas_item_title, null), viewType);
                break;
            case VIEW_TITLE:
                viewHolder = new OverSeasViewHolder(View.inflate(context, R.layout.home_check_city_overseas_item_title, null), viewType);
                break;
            case VIEW_ITEM:
                viewHolder = new OverSeasViewHolder(View.inflate(context, R.layout.home_check_city_overseas_item, null), viewType);
                break;
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OverSeasViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case PLACE_HOLDER:
                holder.itemTitleViewHolder.homeCheckCityOverseasItemTitle.setText("111");
                // INVISIBLE, unlike GONE, keeps the row's space while hiding its text.
                holder.itemTitleViewHolder.homeCheckCityOverseasItemTitle.setVisibility(View.INVISIBLE);
                break;
            case VIEW_TITLE:
                holder.itemTitleViewHolder.homeCheckCityOverseasItemTitle.setText(overseasCityList.get(position).getCityName());
                break;
            case VIEW_ITEM:
                holder.itemViewHolder.homeCheckCityOverseasItem.setText(overseasCityList.get(position).getCityName());
                // Each bind of a recycled holder replaces the old listener. When tapped, the new
                // one reads the list at the position given to this bind.
                holder.itemViewHolder.homeCheckCityOverseasItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.itemClickListener(overseasCityList.get(position).getCityName());
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Every element is one row, headings and spacers included.
        return overseasCityList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return overseasCityList.get(position).getType();
    }

    public interface ItemClickListener {
        void itemClickListener(String cityName);
    }

    class OverSeasViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only one of these two is set, chosen by the type given at creation, and the other stays
         * null.
         */
        ItemViewHolder itemViewHolder;
        ItemTitleViewHolder itemTitleViewHolder;

        public OverSeasViewHolder(View itemView, int type) {
            super(itemView);
            switch (type) {
                case PLACE_HOLDER:
                    itemTitleViewHolder = new ItemTitleViewHolder(itemView);
                    break;
                case VIEW_TITLE:
                    itemTitleViewHolder = new ItemTitleViewHolder(itemView);
                    break;
                case VIEW_ITEM:
                    itemViewHolder = new ItemViewHolder(itemView);
                    break;
            }
        }
    }

    class ItemTitleViewHolder {
        @BindView(R.id.homeCheckCityOverseasItemTitle)
        TextView homeCheckCityOverseasItemTitle;

        public ItemTitleViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    class ItemViewHolder {
        @BindView(R.id.homeCheckCityOverseasItem)
        TextView homeCheckCityOverseasItem;

        public ItemViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
