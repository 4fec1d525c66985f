package com.melverio.talkshare.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.melverio.talkshare.view.promitdialog.RQCodePopu;

import java.io.File;
import java.io.FileOutputStream;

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
}
