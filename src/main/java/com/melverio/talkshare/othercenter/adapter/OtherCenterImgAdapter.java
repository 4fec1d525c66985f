/*
 * Feeds a RecyclerView one cell per media item, each showing a network picture with a placeholder
 * image and a play icon that only non-image items show. The holder's fields are bound by
 * ButterKnife in its constructor, and onBindViewHolder picks the picture URL from the item's type.
 * setData swaps the list without notifying the view, so the caller must trigger a refresh after
 * it.
 */
package com.melverio.talkshare.othercenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.othercenter.bean.OtherCenterImgListBeen;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.blur.StringUtil;

import java.util.List;

/**
 * 图片适配器
 *
 */

public class OtherCenterImgAdapter extends RecyclerView.Adapter<OtherCenterImgAdapter.ImageHolder> {

    private List<OtherCenterImgListBeen> imgList;
    private Context context;

    public OtherCenterImgAdapter(Context context, List<OtherCenterImgListBeen> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    public OtherCenterImgAdapter setData(List imgList) {
        this.imgList = imgList;
        return this;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(View.inflate(context, R.layout.other_center_img_item, null));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {
        // Type 1 loads the compressed form of the image URL and hides the play icon. Any other
        // type, such as 0 or 2, loads the video cover URL and shows the icon, which marks the cell
        // as a video.
        if (1 == imgList.get(position).getType()) {
            FrescoUtil.getInstance().setDefultImgType(R.mipmap.home_place_holder).loadNetImage(holder.otherCenterImg, StringUtil.urlCompressHandle(imgList.get(position).getImgUrl()));
            holder.otherCenterImgPlay.setVisibility(View.INVISIBLE);
        } else {
            FrescoUtil.getInstance().setDefultImgType(R.mipmap.home_place_holder).loadNetImage(holder.otherCenterImg, StringUtil.urlHandle(imgList.get(position).getVideo_img()));
            holder.otherCenterImgPlay.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows zero cells instead of throwing.
        return imgList == null ? 0 : imgList.size();
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.otherCenterImg)
        SimpleDraweeView otherCenterImg;
        @BindView(R.id.otherCenterImgPlay)
        ImageView otherCenterImgPlay;
        @BindView(R.id.otherCenterVideoTime)
        TextView otherCenterVideoTime;

        public ImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
