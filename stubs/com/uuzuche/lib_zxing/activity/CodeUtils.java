/*
 * Stand-in for the lib_zxing QR code library's CodeUtils (not served here). Drawing a QR code needs the
 * ZXing encoder (com.google.zxing:core), which is not on the build path, so no image is made (null).
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;

public class CodeUtils {

    public static Bitmap createImage(String text, int w, int h, Bitmap logo) {
        return null;
    }
}
