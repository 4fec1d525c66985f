package com.melverio.talkshare.columetype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.frag.HomeFrag;
import com.melverio.talkshare.model.HomeType;

import java.util.List;

/**
 * The columns the user may add (the bottom grid of the column popup): tap one to add it.
 */
public class UnSelectedRecycleAdapter extends RecyclerView.Adapter<UnSelectedRecycleAdapter.MyViewHolder> {

    private List<HomeType> mDatas;
    private OnItemClickListener onItemClickListener;

    public UnSelectedRecycleAdapter(HomeFrag homeFrag, List<HomeType> datas) {
        this.mDatas = datas;
    }

    public void setmDatas(List<HomeType> datas) {
        this.mDatas = datas;
    }

    public void addData(HomeType type, int position) {
        mDatas.add(position, type);
    }

    public void removeData(int position) {
        mDatas.remove(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_column, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.name.setText(mDatas.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(MyViewHolder holder, int pos);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.column_name);
            itemView.findViewById(R.id.delelte).setVisibility(View.INVISIBLE);
        }
    }
}
