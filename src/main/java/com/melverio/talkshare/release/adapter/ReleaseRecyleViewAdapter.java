/*
 * Feeds the post editor's media grid from a shared LocalMedia list: each entry becomes an image or
 * video tile, and while fewer than 15 entries exist a trailing add tile follows them. getItemCount
 * and getItemViewType map positions to tile kinds, onCreateViewHolder builds the matching holder,
 * and onBindViewHolder fills it and attaches the click, delete and long-click listeners. Drag
 * moves and dismissals edit the same list in place.
 */
package com.melverio.talkshare.release.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melverio.talkshare.R;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.TimeFormatUtils;
import com.melverio.talkshare.view.recylerview.interfaces.ItemTouchHelperAdapter;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemLongClickListener;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.Collections;
import java.util.List;

//发布动态adapter
public class ReleaseRecyleViewAdapter extends RecyclerView.Adapter<ReleaseRecyleViewAdapter.ReleaseRecyleViewHolder> implements ItemTouchHelperAdapter {
    /**
     * Page callbacks: a tap on the add tile, and the list emptying after a dismissal.
     */
    public interface AddImageListener {
        void onAddImageListener();

        void itemClearListener();
    }

    private final int ADD_IMAGE = 1;
    private final int SHOW_CHECKED_RES = 2;
    /**
     * Held by reference, so moves and removals here change the caller's list too.
     */
    private List<LocalMedia> selectMedia;
    private Context context;
    /**
     * Written when media tiles are bound and read when the add tile is bound, so it reflects
     * whichever media tile was bound last.
     */
    private int lastMediaType = -1;//最近绑定项的媒体类型，-1为添加图片
    private AddImageListener addImageListener;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public ReleaseRecyleViewAdapter(final Context context, List<LocalMedia> selectMedia) {
        this.context = context;
        this.selectMedia = selectMedia;
    }

    public void setUpData(List<LocalMedia> selectMedia) {
        this.selectMedia = selectMedia;
        notifyDataSetChanged();
    }

    @Override
    public ReleaseRecyleViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        ReleaseRecyleViewHolder viewHolder = null;
        switch (viewType) {
            case ADD_IMAGE:
                viewHolder = new ReleaseRecyleViewHolder(viewType, View.inflate(context, R.layout.release_post_eidt_res_add_item, null));
                break;
            case SHOW_CHECKED_RES:
                viewHolder = new ReleaseRecyleViewHolder(viewType, View.inflate(context, R.layout.release_post_eidt_res_item, null));
                break;
        }
        return viewHolder;
    }

    /**
     * The position captured by the delete and long-click listeners below is the one at bind time.
     */
    @Override
    public void onBindViewHolder(final ReleaseRecyleViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case ADD_IMAGE:
                // The drag hint shows only when the last bound media tile was an image (type 1)
                // and there are two or more entries; for example, one image alone gives the media
                // label.
                if (1 == lastMediaType && 1 < selectMedia.size()) {
                    holder.releasePostEditResAddViewHolder.releaseEditPostCheckedResAddHint.setText("长按可移动图片位置");
                } else {
                    holder.releasePostEditResAddViewHolder.releaseEditPostCheckedResAddHint.setText("图片/视频");
                }
                break;
            case SHOW_CHECKED_RES:
                lastMediaType = selectMedia.get(position).getType();
                FrescoUtil.getInstance().loadLocalImage(holder.releasePostEditResViewHolder.releaseEditPostCheckedResImg, selectMedia.get(position).getPath());
                // Non-video tiles get an empty label so that a recycled holder does not keep an
                // old duration.
                if (2 == lastMediaType) {//视频显示时长
                    holder.releasePostEditResViewHolder.releaseEditPostCheckedVideoTime.setText(TimeFormatUtils.timeParse(selectMedia.get(position).getDuration()));
                } else {
                    holder.releasePostEditResViewHolder.releaseEditPostCheckedVideoTime.setText("");
                }
                if (mOnItemClickListener != null) {
                    holder.releasePostEditResViewHolder.releaseEditPostCheckedResImgDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tags under separate keys mark this tap as a delete and carry the
                            // holder, which lets the shared listener tell it apart from an
                            // ordinary tap.
                            holder.itemView.setTag(R.id.tag_first, "delete");
                            holder.itemView.setTag(R.id.tag_second, holder);
                            mOnItemClickListener.onItemClick(holder.itemView, position);
                        }
                    });
                }
                if (mOnItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An ordinary tap reports getAdapterPosition, the current position,
                            // rather than the bind-time one.
                            holder.itemView.setTag(holder);
                            mOnItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                        }
                    });
                }
                if (mOnItemLongClickListener != null && -1 != selectMedia.get(position).getType()) {
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // If the bind-time position no longer indexes the list, get throws and
                            // the catch rebinds everything; the press is consumed either way.
                            try {
                                if (-1 != selectMedia.get(position).getType()) {
                                    holder.itemView.setTag(holder);
                                    mOnItemLongClickListener.onItemLongClick(holder.itemView, position);
                                }
                            } catch (Exception e) {
                                notifyDataSetChanged();
                                e.printStackTrace();
                            }
                            return true;
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Positions past the list end are the add tile; for example, with three entries, position
        // 3 is the add tile.
        if (selectMedia == null || selectMedia.size() == 0 || position >= selectMedia.size()) {
            viewType = ADD_IMAGE;
        } else {
            switch (selectMedia.get(position).getType()) {
                case -1:
                    viewType = ADD_IMAGE;
                    break;
                case 1:
                case 2:
                    viewType = SHOW_CHECKED_RES;
                    break;
                default:
                    viewType = super.getItemViewType(position);
                    break;
            }
        }
        return viewType;
    }

    // item数
    @Override
    public int getItemCount() {
        // For example, 14 entries give 15 positions, the last being the add tile; from 15 entries
        // on, the add tile is gone.
        int itemCount = 0;
        if (selectMedia == null || selectMedia.size() == 0) {
            itemCount = 1;
        } else if (selectMedia.size() < 15) {//不足15项时最后一项为添加文件
            itemCount = selectMedia.size() + 1;
        } else {
            itemCount = selectMedia.size();
        }
        return itemCount;
    }

    //item拖动
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves onto an entry of type -1 are ignored and leave the list unchanged.
        if (-1 != selectMedia.get(toPosition).getType()) {
            notifyItemMoved(fromPosition, toPosition);
            // Adjacent swaps carry the moved entry one step at a time; for example, moving 1 to 3
            // swaps 1 with 2, then 2 with 3, which shifts the entries in between down by one.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(selectMedia, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(selectMedia, i, i - 1);
                }
            }
        }
    }

    // item 消失
    @Override
    public void onItemDissmiss(int position) {
        selectMedia.remove(position);
        notifyItemRemoved(position);
        // Later tiles are rebound because their listeners hold bind-time positions; for example,
        // removing index 1 of five rebinds positions 1 to 3.
        notifyItemRangeChanged(position, selectMedia.size() - position);
        if (selectMedia.size() == 0) {//当没有图片的时候清空所拥有的数据
            selectMedia.clear();
            if (addImageListener != null) {
                addImageListener.itemClearListener();
            }
        }
    }

    /**
     * Creates only the sub-holder that matches the view type, leaving the other null, and relays
     * add-tile taps to the adapter's listener.
     */
    class ReleaseRecyleViewHolder extends RecyclerView.ViewHolder implements ReleasePostEditResAddViewHolder.AddImageListener {
        ReleasePostEditResAddViewHolder releasePostEditResAddViewHolder;
        ReleasePostEditResViewHolder releasePostEditResViewHolder;

        public ReleaseRecyleViewHolder(int viewType, View itemView) {
            super(itemView);
            switch (viewType) {
                case ADD_IMAGE:
                    releasePostEditResAddViewHolder = new ReleasePostEditResAddViewHolder(itemView).setAddImageListener(this);
                    break;
                case SHOW_CHECKED_RES:
                    releasePostEditResViewHolder = new ReleasePostEditResViewHolder(itemView);
                    break;
            }
        }

        @Override
        public void onAddImageListener() {
            // Read at tap time, so a listener set after the holders exist still takes effect.
            if (addImageListener != null) {
                addImageListener.onAddImageListener();
            }
        }
    }

    //item监听
    public ReleaseRecyleViewAdapter setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        // Listeners reach only tiles bound after this is set; returns the adapter for chaining.
        this.mOnItemClickListener = mOnItemClickListener;
        return this;
    }

    //item长按
    public ReleaseRecyleViewAdapter setmOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
        return this;
    }

    //添加图片监听
    public ReleaseRecyleViewAdapter setAddImageListener(AddImageListener addImageListener) {
        if (this == null) {
            throw new NullPointerException("请先初始化");
        }
        this.addImageListener = addImageListener;
        return this;
    }
}
