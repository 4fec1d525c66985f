/*
 * Wraps the add-media tile of the post editor: it binds the tile's image and hint views from the
 * item view, and it forwards taps on the image to one registered listener.
 */
package com.melverio.talkshare.release.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;

//发布动态 编辑页面 编辑添加图片view holder
public class ReleasePostEditResAddViewHolder {
    public interface AddImageListener {
        void onAddImageListener();
    }

    private AddImageListener addImageListener;

    /**
     * Binding fills both view fields, and a layout that lacks either id makes this constructor
     * throw.
     */
    public ReleasePostEditResAddViewHolder(View itemView) {
        ButterKnife.bind(this, itemView);
    }

    @BindView(R.id.releaseEditPostCheckedResAddImg)
    SimpleDraweeView releaseEditPostCheckedResAddImg;

    @BindView(R.id.releaseEditPostCheckedResAddHint)
    TextView releaseEditPostCheckedResAddHint;
    /**
     * Does nothing until a listener is set.
     */
    @OnClick(R.id.releaseEditPostCheckedResAddImg)
    public void onClick() {
        if (addImageListener != null) {
            addImageListener.onAddImageListener();
        }
    }

    /**
     * Returns this, so construction and listener registration can be chained in one expression.
     */
    public ReleasePostEditResAddViewHolder setAddImageListener(final AddImageListener addImageListener) {
        if (this == null) {
            throw new NullPointerException("请先初始化");
        }
        this.addImageListener = addImageListener;
        return this;
    }
}
