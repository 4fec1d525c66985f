package com.melverio.talkshare.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * 头像加载库：用 Picasso 把网络图片加载到 ImageView，可加模糊处理
 * PicassoLoader.createLoader(imageView, url).addOpBlur(20, 1).attach();
 */
public class PicassoLoader {
    private final ImageView imageView;
    private final String url;
    private int blurRadius;
    private int sampling = 1;
    private int defaultRes;
    private Drawable defaultDrawable;

    private PicassoLoader(ImageView imageView, String url) {
        this.imageView = imageView;
        this.url = url;
    }

    public static PicassoLoader createLoader(ImageView imageView, String url) {
        return new PicassoLoader(imageView, url);
    }

    /**
     * @param radius   模糊半径（像素，按缩小后的图计算）
     * @param sampling 先把图缩小为 1/sampling 再模糊
     */
    public PicassoLoader addOpBlur(int radius, int sampling) {
        this.blurRadius = radius;
        this.sampling = Math.max(1, sampling);
        return this;
    }

    /** 加载中与加载失败时显示的图 */
    public PicassoLoader defaultD(int resId) {
        this.defaultRes = resId;
        return this;
    }

    /** 同上，图片资源优先 */
    public PicassoLoader defaultD(Drawable drawable) {
        this.defaultDrawable = drawable;
        return this;
    }

    public void attach() {
        if (TextUtils.isEmpty(url)) return;
        RequestCreator request = Picasso.with(imageView.getContext()).load(url);
        if (defaultRes != 0) request = request.placeholder(defaultRes).error(defaultRes);
        else if (defaultDrawable != null) request = request.placeholder(defaultDrawable).error(defaultDrawable);
        if (blurRadius > 0) request = request.transform(new Blur(blurRadius, sampling));
        request.into(imageView);
    }

    private static final class Blur implements Transformation {
        private final int radius, sampling;

        Blur(int radius, int sampling) {
            this.radius = radius;
            this.sampling = sampling;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int w = Math.max(1, source.getWidth() / sampling), h = Math.max(1, source.getHeight() / sampling);
            Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
            int[] px = new int[w * h];
            small.getPixels(px, 0, w, 0, 0, w, h);
            px = pass(pass(px, w, h, 1, w), h, w, w, 1); // rows, then columns
            Bitmap result = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
            if (small != source) small.recycle();
            source.recycle();
            return result;
        }

        /** Box blur along lines: n lines of len pixels, step between pixels of a line, lineStep between lines. */
        private int[] pass(int[] in, int len, int n, int step, int lineStep) {
            int[] out = new int[in.length];
            for (int line = 0; line < n; line++) {
                int base = line * lineStep;
                for (int i = 0; i < len; i++) {
                    int a = 0, r = 0, g = 0, b = 0, count = 0;
                    for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                        int c = in[base + k * step];
                        a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                        count++;
                    }
                    out[base + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
                }
            }
            return out;
        }

        @Override
        public String key() {
            return "blur(" + radius + "," + sampling + ")";
        }
    }
}
