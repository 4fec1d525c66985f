package com.melverio.talkshare.avatar.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * 异步加载一个头像：加载到的图片放进给定的 list，加载结束（成功与否）都向 handler 发一条 332 消息。
 */
public class AsynImageLoader extends AsyncTask<String, Void, Bitmap> {
    private final List<Bitmap> bitmaps;
    private final Handler handler;

    public AsynImageLoader(List<Bitmap> bitmaps, Context context, Handler handler) {
        this.bitmaps = bitmaps;
        this.handler = handler;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            bitmaps.add(bitmap);
        }
        handler.sendEmptyMessage(332);
    }
}
