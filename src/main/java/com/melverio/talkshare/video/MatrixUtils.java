package com.melverio.talkshare.video;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Scales a picture by sx and sy about its centre: (-1, 1) mirrors it left to right, as a front
 * camera's picture is shown.
 */
public class MatrixUtils {

    public static Bitmap turnCurrentLayer(Bitmap bitmap, float sx, float sy) {
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
