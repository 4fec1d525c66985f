/*
 * Stand-in for PictureSelector's PictureConfig (a photo picker UI, not served here). It keeps the config,
 * but there is no picker screen: openPhoto picks nothing, so the callback is never called (as when the
 * user backs out of the picker), unless a test chose what the next openPhoto picks with willPick.
 */
package com.luck.picture.lib.model;

import android.content.Context;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

public class PictureConfig {

    private static final PictureConfig INSTANCE = new PictureConfig();

    private FunctionConfig config;
    private List<LocalMedia> next;

    /** What the next openPhoto picks (a test's choice, as a user would pick in the picker). */
    public static void willPick(List<LocalMedia> media) {
        INSTANCE.next = media;
    }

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
        if (next != null) {
            List<LocalMedia> picked = next;
            next = null;
            callback.onSelectSuccess(picked);
        }
    }
}
