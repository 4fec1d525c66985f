/*
 * Binds a list of PictureInfo items to RecyclerView rows inflated from gallery_images, each row
 * holding one SimpleDraweeView. On every bind the row is resized to the full screen size read from
 * the hosting Activity, and the image view is resized to the picture's own stored width and
 * height. Fresco loads the picture from its URL plus a query suffix carrying a width of 350, with
 * tap-to-retry on and animated images playing automatically.
 */
package com.melverio.talkshare.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.model.PictureInfo;

import java.util.ArrayList;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {
    private ArrayList<PictureInfo> list;
    public Context mContext;

    /**
     * The context must be an Activity, because onBindViewHolder casts it to read the display
     * metrics; any other context fails with a ClassCastException on the first bind.
     */
    public DataAdapter(Context context, ArrayList<PictureInfo> androidVersionsList) {
        mContext = context;
        list = androidVersionsList;
    }

    @Override
    public DataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_images, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(DataAdapter.ViewHolder holder, final int position) {
        Log.e("onBindViewHolder", "position:" + position + "......" + String.valueOf(list.get(position)) + "   高：" + list.get(position).getImg_width() + "   高：" + list.get(position).getImg_height());
        DisplayMetrics metric = new DisplayMetrics();
        // Only the second row (position 1) gets the yellow background and every other row gets the
        // other color. Setting it on each bind stops a recycled row from keeping its previous
        // color.
        if (position == 1)
            holder.itemView.setBackgroundResource(R.color.t_yellow);
        else holder.itemView.setBackgroundResource(R.color.t_bule);

        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        int height = metric.heightPixels;  // 屏幕高度（像素）

        // Each row gets the full screen size in pixels, e.g. a 1080 by 1920 display makes every
        // row 1080 by 1920 with a 40 pixel left margin.
        LinearLayout.LayoutParams al = new LinearLayout.LayoutParams(width, height);
        al.leftMargin = 40;
        al.gravity = Gravity.CENTER;
        holder.itemView.setLayoutParams(al);


        Uri uri = Uri.parse(list.get(position).getImg_url() + "?imageView2/2/w/"+ 350  +"/interlace/1");
        DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(uri).setTapToRetryEnabled(true).setAutoPlayAnimations(true).build();

        // Width and height come straight from the picture data as pixel sizes, so a picture stored
        // as 300 by 200 gets a 300 by 200 box and CENTER_CROP fills it.
        LinearLayout.LayoutParams mLayoutParams = new
                LinearLayout.LayoutParams(list.get(position).getImg_width(), list.get(position).getImg_height());
        mLayoutParams.leftMargin = 40;
        mLayoutParams.gravity = Gravity.CENTER;

        holder.imageView.setLayoutParams(mLayoutParams);
        holder.imageView.setController(draweeController);

        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView);
        }
    }

}
