package com.melverio.talkshare.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * The older screens' picture loader: a picture from the net (or a file on the device) into an
 * ImageView, showing the default picture until it is in. The loading is Picasso's.
 */
public class ImageLoaderNew {

    public enum Type {
        FIFO, LIFO
    }

    private static ImageLoaderNew instance;

    private int defaultRes;

    private ImageLoaderNew() {
    }

    public static synchronized ImageLoaderNew getInstance(int threadCount, Type type) {
        if (instance == null) {
            instance = new ImageLoaderNew();
        }
        return instance;
    }

    /** The picture shown while loading and when there is none. */
    public ImageLoaderNew setDafultD(int res) {
        defaultRes = res;
        return this;
    }

    public void loadImage(String path, ImageView imageView, boolean isFromNet) {
        if (TextUtils.isEmpty(path)) {
            if (defaultRes != 0) {
                imageView.setImageResource(defaultRes);
            }
            return;
        }
        Picasso picasso = Picasso.with(imageView.getContext());
        RequestCreator request = isFromNet ? picasso.load(path) : picasso.load(new File(path));
        if (defaultRes != 0) {
            request.placeholder(defaultRes).error(defaultRes);
        }
        request.into(imageView);
    }
}
