package com.melverio.talkshare.avatar.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.util.List;

/**
 * 把几个头像拼成一个（讨论组头像）：按格子排开，每个缩放到一格。
 */
public class JoinBitmaps {
    public static Bitmap createBitmap(int width, int height, List<Bitmap> bitmaps) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.LTGRAY);
        int n = bitmaps.size();
        int cols = (int) Math.ceil(Math.sqrt(n));
        int rows = cols == 0 ? 0 : (n + cols - 1) / cols;
        for (int i = 0; i < n; i++) {
            int x = i % cols, y = i / cols;
            canvas.drawBitmap(bitmaps.get(i), null, new Rect(x * width / cols, y * height / rows,
                    (x + 1) * width / cols, (y + 1) * height / rows), null);
        }
        return result;
    }
}
