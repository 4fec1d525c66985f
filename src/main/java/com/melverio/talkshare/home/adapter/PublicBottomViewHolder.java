/*
 * Adds three counter TextViews and one ImageView to the shared post fields of PublicViewHolder.
 */
package com.melverio.talkshare.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melverio.talkshare.R;

public class PublicBottomViewHolder extends PublicViewHolder {
    @BindView(R.id.homePostVisitsCountTxt)
    public TextView homePostVisitsCountTxt;
    @BindView(R.id.homePostLikeCountTxt)
    public TextView homePostLikeCountTxt;
    @BindView(R.id.homePostCommentCountTxt)
    public TextView homePostCommentCountTxt;
    @BindView(R.id.homePostMore)
    public ImageView homePostMore;

    public PublicBottomViewHolder(View itemView) {
        // Binding happens in the parent constructor. ButterKnife.bind picks the binding by the
        // runtime class, so these fields are filled there too.
        super(itemView);
    }
}
