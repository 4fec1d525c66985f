/*
 * Holder for the big-image home row: it adds the image view and its tag text to the fields of
 * PublicViewHolder, and only the superclass constructor runs here.
 */
package com.melverio.talkshare.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class BigImageViewHolder extends PublicViewHolder {

    @BindView(R.id.homeBigImage)
    public SimpleDraweeView homeBigImage;
    @BindView(R.id.homeBigImgTag)
    public TextView homeBigImgTag;

    public BigImageViewHolder(View itemView) {
        super(itemView);
    }
}
