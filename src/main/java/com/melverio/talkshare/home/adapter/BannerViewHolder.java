/*
 * Binds the banner view out of an inflated item layout in the constructor, so HomeRecycleAdapter
 * can fill it with banner pages.
 */
package com.melverio.talkshare.home.adapter;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melverio.talkshare.R;
import com.melverio.talkshare.view.banner.BGABanner;

public class BannerViewHolder  {
    @BindView(R.id.bannerView)
    public BGABanner bannerView;

    public BannerViewHolder(View itemView) {
        ButterKnife.bind(this,itemView);
    }
}
