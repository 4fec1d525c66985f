/*
 * Extends PublicBottomViewHolder with three SimpleDraweeView fields and one tag TextView, all
 * bound by the constructor chain that reaches PublicViewHolder.
 */
package com.melverio.talkshare.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

public class SomeImageViewHolder extends PublicBottomViewHolder {
    @BindView(R.id.homeSomeImgOne)
    public SimpleDraweeView homeSomeImgOne;
    @BindView(R.id.homeSomeImgTwo)
    public SimpleDraweeView homeSomeImgTwo;
    @BindView(R.id.homeSomeImgThree)
    public SimpleDraweeView homeSomeImgThree;
    @BindView(R.id.homeSomeImgTag)
    public TextView homeSomeImgTag;
    /**
     * No bind call is needed here, because the parent's ButterKnife.bind finds
     * SomeImageViewHolder_ViewBinding for this class.
     */
    public SomeImageViewHolder(View itemView) {
        super(itemView);
    }
}
