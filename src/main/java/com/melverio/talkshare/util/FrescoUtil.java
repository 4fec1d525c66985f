package com.melverio.talkshare.util;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco 加载图片：setDefultImgType 设置加载前和失败时显示的图
 */
public class FrescoUtil {

    private static FrescoUtil frescoUtil;

    private int defultImg;

    public static FrescoUtil getInstance() {
        if (frescoUtil == null) {
            synchronized (FrescoUtil.class) {
                if (frescoUtil == null) {
                    frescoUtil = new FrescoUtil();
                }
            }
        }
        return frescoUtil;
    }

    public FrescoUtil setDefultImgType(int defultImg) {
        this.defultImg = defultImg;
        return this;
    }

    public void loadResourceImage(SimpleDraweeView draweeView, int resId) {
        load(draweeView, Uri.parse("res://" + draweeView.getContext().getPackageName() + "/" + resId));
    }

    private void load(SimpleDraweeView draweeView, Uri uri) {
        if (defultImg != 0) {
            draweeView.getHierarchy().setPlaceholderImage(defultImg);
            draweeView.getHierarchy().setFailureImage(defultImg);
        }
        draweeView.setImageURI(uri);
    }
}
