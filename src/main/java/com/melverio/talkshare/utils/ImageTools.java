package com.melverio.talkshare.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;

/**
 * Where the app keeps its files on the SD card, a picture saved there, and a picture as bytes for an upload.
 */
public class ImageTools {

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** Saves the picture as dirPath/name.png. */
    public static void savePhotoToSDCard(Bitmap bitmap, String dirPath, String name) {
        com.melverio.talkshare.util.ImageUtils.savePhotoToCard(dirPath, name + ".png", bitmap, 100, null);
    }

    /** The picture as a JPEG. */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
