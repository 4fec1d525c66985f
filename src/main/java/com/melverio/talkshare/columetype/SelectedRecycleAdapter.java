package com.melverio.talkshare.columetype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.frag.HomeFrag;
import com.melverio.talkshare.model.HomeType;

import java.util.Collections;
import java.util.List;

/**
 * The columns the user reads (the top grid of the column popup): tap to open, long press to edit,
 * the delete icon moves one out, drag to reorder. The first column cannot be removed.
 */
public class SelectedRecycleAdapter extends RecyclerView.Adapter<SelectedRecycleAdapter.MyViewHolder>
        implements ItemTouchHelperCallback.OnItemPositionChangeListener {

    private HomeFrag homeFrag;
    private List<HomeType> mDatas;
    private OnItemClickListener onItemClickListener;
    private OnDeleteIconClickListener onDeleteIconClickListener;

    public SelectedRecycleAdapter(HomeFrag homeFrag, List<HomeType> datas) {
        this.homeFrag = homeFrag;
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

    public void setOnDeleteIconClickListener(OnDeleteIconClickListener listener) {
        this.onDeleteIconClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_column, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.name.setText(mDatas.get(position).getName());
        holder.delete.setVisibility(homeFrag.isDeleteIconsShow() && position != 0 ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClickListener(holder, holder.getAdapterPosition());
                }
                return true;
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteIconClickListener != null) {
                    onDeleteIconClickListener.onDeleteIconClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public boolean onItemMove(int frompos, int topos) {
        if (frompos == 0 || topos == 0) {
            return false;
        }
        Collections.swap(mDatas, frompos, topos);
        notifyItemMoved(frompos, topos);
        return true;
    }

    public interface OnItemClickListener {
        void onItemClickListener(MyViewHolder viewHolder, int pos);

        void onItemLongClickListener(MyViewHolder viewHolder, int pos);
    }

    public interface OnDeleteIconClickListener {
        void onDeleteIconClick(int pos);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.column_name);
            delete = (ImageView) itemView.findViewById(R.id.delelte);
        }
    }
}
