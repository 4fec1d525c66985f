/*
 * Holds seven views common to PublicBottomViewHolder and its subclasses, and binds them when
 * constructed.
 */
package com.melverio.talkshare.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class PublicViewHolder {
    @BindView(R.id.homePersonHeaderImg)
    public SimpleDraweeView homePersonHeaderImg;
    @BindView(R.id.homePersonName)
    public TextView homePersonName;
    @BindView(R.id.homePersonTag)
    public ImageView homePersonTag;
    @BindView(R.id.homePersonLocation)
    public TextView homePersonLocation;
    @BindView(R.id.homePersonReleaseTime)
    public TextView homePersonReleaseTime;
    @BindView(R.id.homeRedBagState)
    public ImageView homeRedBagState;
    @BindView(R.id.homePostContent)
    public TextView homePostContent;

    /**
     * ButterKnife.bind chooses the binding by the runtime class, so a subclass instance gets its
     * own fields bound by this one call. The constructor is package-private.
     */
    PublicViewHolder(View itemView) {
        ButterKnife.bind(this, itemView);
    }
}
