/*
 * Holder for the single-image or video home row: it adds the image, its tag text and a play icon
 * to the fields of PublicBottomViewHolder, and HomeRecycleAdapter shows the icon only for video
 * rows.
 */
package com.melverio.talkshare.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class OneImageViewHolder extends PublicBottomViewHolder {

    @BindView(R.id.homeOneImgTag)
    public  TextView homeOneImgTag;
    @BindView(R.id.homeOneImage)
    public SimpleDraweeView homeOneImage;
    @BindView(R.id.playVideo)
    public ImageView playVideo;

    public OneImageViewHolder(View itemView) {
        super(itemView);
    }
}
