/*
 * Holds the three views of one selected-media tile in the post editor: the thumbnail, the delete
 * icon and the video-duration label, all bound from the item view when the holder is constructed.
 */
package com.melverio.talkshare.release.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

//发布动态 编辑页面 编辑所传媒体文件view holder
public class ReleasePostEditResViewHolder {

    /**
     * Throws if any of the three ids is missing.
     */
    public ReleasePostEditResViewHolder(View itemView) {
        ButterKnife.bind(this, itemView);
    }

    @BindView(R.id.releaseEditPostCheckedResImg)//图片/视频
    SimpleDraweeView releaseEditPostCheckedResImg;
    @BindView(R.id.releaseEditPostCheckedResImgDelete)//删除
    ImageView releaseEditPostCheckedResImgDelete;
    @BindView(R.id.releaseEditPostCheckedVideoTime)//视频时长
    TextView releaseEditPostCheckedVideoTime;
}
