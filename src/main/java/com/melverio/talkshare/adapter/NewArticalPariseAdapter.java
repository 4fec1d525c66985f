/*
 * Shows a horizontal strip of round avatars in a RecyclerView. Each avatar is a square sized from
 * width in dp, or 40dp when width is 0. If the last item has mid "-2", it is drawn with the
 * add-member icon. Taps on an avatar send its bind-time position to SelectItemListener.
 */
package com.melverio.talkshare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.melverio.talkshare.R;
import com.melverio.talkshare.model.MorePraram;
import com.melverio.talkshare.utils.LogUtils;
import com.melverio.talkshare.utils.PxUtils;
import com.melverio.talkshare.view.RoundImageView;

import java.util.List;

public class NewArticalPariseAdapter extends RecyclerView.Adapter<NewArticalPariseAdapter.ViewHolder> {

    private SelectItemListener selectItemListener;//item点击监听函数
    private Context mContext;
    private List<MorePraram> mDatas; // 数据列表

    /**
     * Measured in dp, with 0 meaning the 40dp default. It is read when each item is bound.
     */
    private int width = 0;
    public void setWidth(int width){
        // Items that are already bound keep their old size until they are rebound.
        this.width = width;
    }
    public void setSelectItemListener(SelectItemListener selectItemListener) {
        this.selectItemListener = selectItemListener;
    }
    public void setmDatas(List<MorePraram> mDatas){
        // Swaps the data without notifying, so the caller must trigger a refresh.
        this.mDatas = mDatas;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView img_head;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    public NewArticalPariseAdapter(Context mContext,List<MorePraram> mDatas){
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public NewArticalPariseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item's XML layout params are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_praise,null,false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.img_head = (RoundImageView) view.findViewById(R.id.img_head);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NewArticalPariseAdapter.ViewHolder holder,final int position) {
        if (!TextUtils.isEmpty(mDatas.get(position).getHead())) {
            int size;
            if(width != 0){
                // For example, a width of 30 resizes the image to dpToPx(30) pixels on both sides.
                size = PxUtils.dpToPx(width,mContext);
            }else{
                size =  PxUtils.dpToPx(40, mContext);
            }
            Picasso.with(mContext).load(mDatas.get(position).getHead() + "?imageView2/2/w/80/interlace/1").resize(size, size).centerCrop()
                    .placeholder(R.drawable.icon_replace_user)
                    .error(R.drawable.icon_replace_user).into(holder.img_head);
            LogUtils.e("onBindViewHolder","width:"+size+",yuan:"+width);
        } else {
            // Cancelling the request stops a late load from replacing the icon on a recycled
            // holder.
            Picasso.with(mContext).cancelRequest(holder.img_head);
            holder.img_head.setImageResource(R.drawable.icon_sz);
        }
        // Only the last item is checked, and its mid must be non-null. setImageResource replaces
        // whatever was set above.
        if(position == getItemCount() - 1 && mDatas.get(position).getMid().equals("-2")){
            holder.img_head.setImageResource(R.drawable.msg_member_add);
        }
        // A new listener is made on every bind, and it captures that bind's position.
        holder.img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectItemListener != null){
                    selectItemListener.selectItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty strip.
        return mDatas == null ? 0 : mDatas.size();
    }

    public interface SelectItemListener{
        void selectItem(int position);
    }

}
