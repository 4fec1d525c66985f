/*
 * Backs a grid of article images: each cell inflates item_articel_img, loads the image URL of its
 * ArticlesImgGroup into a Fresco SimpleDraweeView and sets its own height from how many images
 * there are. setList must be called before the grid asks for views; until then getCount reports 0.
 */
package com.melverio.talkshare.articel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.bean.ArticlesImgGroup;
import com.melverio.talkshare.util.DensityUtils;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.ScreenUtils;
import com.melverio.talkshare.util.blur.StringUtil;

import java.util.List;

/**
 * 多张图片Adapter
 */
public class PictureGrideAdapter extends BaseAdapter {

    private List<ArticlesImgGroup> list;
    private Context mContext;

    public PictureGrideAdapter(Context mContext) {
        this.mContext = mContext;

    }

    public void setList(List<ArticlesImgGroup> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid can be attached before setList.
        return list == null ? 0 : list.size();
    }

    @Override
    public ArticlesImgGroup getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A fresh row is inflated on every call and the view passed in is not reused, so each call
        // builds its own holder.
        ViewHolder holder = new ViewHolder();
        view = LayoutInflater.from(mContext).inflate(
                R.layout.item_articel_img, parent, false);
        holder.draweeView = (SimpleDraweeView) view.findViewById(R.id.imageView);
        // With exactly one image the URL goes through StringUtil.urlHandle; with several it goes
        // through StringUtil.urlCompressHandle.
        FrescoUtil.getInstance().loadNetImage(holder.draweeView, getCount() == 1 ? StringUtil.urlHandle(list.get(position).getImgUrl()) : StringUtil.urlCompressHandle(list.get(position).getImgUrl()));
        // The height from getHight replaces the layout params that inflation gave the row, while
        // the width fills the column.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getHight(position));
        view.setLayoutParams(param);
        return view;
    }


    private void getW() {
    }

    /**
     * 设置高度
     */
    private int getHight(int position) {
        int hight = DensityUtils.dip2px(mContext, 200);
        if (getCount() == 1) {
            int w = ScreenUtils.getScreenWidth(mContext);
            int width = list.get(position).getWidth();
            int height = list.get(position).getHeight();
            // A single image keeps its aspect ratio across the screen width less 30dp. Example: a
            // 1080px screen at density 3 leaves 990px, and an 800x600 image has ratio 1.333,
            // giving a height of about 742px.
            hight = (int) ((w - DensityUtils.dip2px(mContext, 30)) / ((float) width / height));
        } else if (getCount() >= 3) {
            // Three or more images get a fixed 110dp cell, and two images get 175dp.
            hight = DensityUtils.dip2px(mContext, 110);
        } else if (getCount() == 2 || getCount() == 4) {
            hight = DensityUtils.dip2px(mContext, 175);
        }
        return hight;
    }

    private class ViewHolder {
        private SimpleDraweeView draweeView;

    }
}
