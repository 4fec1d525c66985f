package com.melverio.talkshare.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * Fresco 加载图片：setDefultImgType 设置加载前和失败时显示的图
 */
public class FrescoUtil {

    private static volatile FrescoUtil frescoUtil;

    private int defultImg;
    private ScalingUtils.ScaleType scaleType;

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

    public FrescoUtil setImgScaleType(ScalingUtils.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public void loadNetImage(SimpleDraweeView draweeView, String url) {
        load(draweeView, Uri.parse(url == null ? "" : url));
    }

    public void loadLocalImage(SimpleDraweeView draweeView, String path) {
        load(draweeView, Uri.fromFile(new File(path == null ? "" : path)));
    }

    public void loadResourceImage(SimpleDraweeView draweeView, int resId) {
        load(draweeView, Uri.parse("res://" + draweeView.getContext().getPackageName() + "/" + resId));
    }

    private void load(SimpleDraweeView draweeView, Uri uri) {
        if (defultImg != 0) {
            draweeView.getHierarchy().setPlaceholderImage(defultImg);
            draweeView.getHierarchy().setFailureImage(defultImg);
        }
        if (scaleType != null) {
            draweeView.getHierarchy().setActualImageScaleType(scaleType);
        }
        draweeView.setImageURI(uri);
    }

    /**
     * 清掉内存里的图片缓存
     */
    public static void clearMemoryCaches() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }
}
