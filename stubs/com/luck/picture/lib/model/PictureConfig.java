/*
 * Stand-in for PictureSelector's PictureConfig (a photo picker UI, not served here). There is no picker screen:
 * openPhoto picks the pictures (or videos) found in the device's camera, pictures and movies folders, in name order, after those already
 * selected, up to the configured number (one in single mode), and tells of the limit as the picker does. With
 * crop on, the crop keeps the whole picture (cutPath is the picked file).
 */
package com.luck.picture.lib.model;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.widget.Toast;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PictureConfig {

    private static final PictureConfig INSTANCE = new PictureConfig();
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm");
    private static final String[] FOLDERS = {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES};

    private FunctionConfig config;

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);
    }

    public static void init(FunctionConfig config) {
        INSTANCE.config = config;
    }

    public static PictureConfig getPictureConfig() {
        return INSTANCE;
    }

    public void openPhoto(Context context, OnSelectResultCallback callback) {
        List<LocalMedia> picked = new ArrayList<>();
        List<String> pickedPaths = new ArrayList<>();
        if (config.selectMedia != null) {
            for (LocalMedia m : config.selectMedia) {
                picked.add(m);
                pickedPaths.add(m.getPath());
            }
        }
        int max = config.selectMode == 2 ? 1 : Math.max(1, config.maxSelectNum);
        List<File> found = new ArrayList<>();
        for (String dir : FOLDERS) {
            collect(Environment.getExternalStoragePublicDirectory(dir), config.type == FunctionConfig.TYPE_VIDEO ? VIDEOS : IMAGES, found);
        }
        for (File f : found) {
            if (pickedPaths.contains(f.getAbsolutePath())) continue;
            if (picked.size() == max) {
                String kind = config.type == FunctionConfig.TYPE_VIDEO ? "个视频" : "张图片";
                Toast.makeText(context, "你最多可以选择" + max + kind, Toast.LENGTH_LONG).show();
                break;
            }
            LocalMedia m = new LocalMedia();
            m.setPath(f.getAbsolutePath());
            m.setType(config.type);
            if (config.enableCrop) m.setCutPath(m.getPath()); // cropped to the whole picture
            if (config.type == FunctionConfig.TYPE_VIDEO) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(f.getAbsolutePath());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                m.setDuration(duration == null ? 0 : Long.parseLong(duration));
            }
            picked.add(m);
        }
        callback.onSelectSuccess(picked);
    }

    private static void collect(File dir, List<String> extensions, List<File> into) {
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                collect(f, extensions, into);
            } else if (extensions.contains(name.substring(name.lastIndexOf('.') + 1))) {
                into.add(f);
            }
        }
    }
}
