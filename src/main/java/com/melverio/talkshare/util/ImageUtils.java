package com.melverio.talkshare.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.melverio.talkshare.view.promitdialog.RQCodePopu;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：读取图片宽高、保存 Bitmap 到 SD 卡
 */
public class ImageUtils {

    /**
     * 只解码图片边界，返回的 options 里 outWidth / outHeight 是图片的宽高（读不到时为 -1）
     */
    public static BitmapFactory.Options getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * SD 卡根目录，没有挂载时为空串
     */
    public static String getSDCardPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }

    /**
     * 把 bitmap 按 quality（0-100）保存成 dirPath/fileName，文件名以 .png 结尾时存 PNG，否则存 JPEG
     */
    public static void savePhotoToCard(String dirPath, String fileName, Bitmap bitmap, int quality, RQCodePopu.SaveImageListener listener) {
        boolean saved = false;
        FileOutputStream out = null;
        try {
            File dir = new File(dirPath);
            if (bitmap != null && (dir.isDirectory() || dir.mkdirs())) {
                out = new FileOutputStream(new File(dir, fileName));
                Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                        ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                saved = bitmap.compress(format, quality, out);
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            saved = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (listener != null) {
            if (saved) {
                listener.onSuccess();
            } else {
                listener.failuer();
            }
        }
    }

    /**
     * 同上，不回调，返回保存后文件的字节数（未保存为 0）
     */
    public static long savePhotoToCard(String dirPath, String fileName, Bitmap bitmap, int quality) {
        savePhotoToCard(dirPath, fileName, bitmap, quality, null);
        return new File(dirPath, fileName).length();
    }

    /**
     * 读出文件的全部字节
     */
    public static byte[] readStream(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * 解码图片字节，按 2 的倍数缩小到不小于 width x height
     */
    public static Bitmap optimizeBitmap(byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * 压缩成 JPEG，质量逐步降低直到不超过 100 KB
     */
    public static Bitmap comp(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > 100 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] data = out.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * 把 bitmap 存成 dirPath/fileName（JPEG），返回该文件
     */
    public static File saveFile(Bitmap bitmap, String dirPath, String fileName) throws IOException {
        File dir = new File(dirPath);
        dir.mkdirs();
        File file = new File(dir, fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }
}
