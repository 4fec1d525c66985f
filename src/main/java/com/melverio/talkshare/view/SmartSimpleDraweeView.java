package com.melverio.talkshare.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 商品图片
 */
public class SmartSimpleDraweeView extends SimpleDraweeView {
    public SmartSimpleDraweeView(Context context) {
        super(context);
    }

    public SmartSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
