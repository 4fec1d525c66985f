/*
 * Stand-in for PictureSelector's FunctionConfig: the options the app sets before opening the picker.
 */
package com.luck.picture.lib.model;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

public class FunctionConfig {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    int type = TYPE_IMAGE;
    private int copyMode;
    int selectMode;
    int maxSelectNum;
    boolean enableCrop;
    private boolean previewVideo;
    private boolean checkNumMode;
    private int recordVideoDefinition;
    private int recordVideoSecond;
    List<LocalMedia> selectMedia;

    boolean showCamera = true;

    public void setType(int type) {
        this.type = type;
    }

    public void setCopyMode(int copyMode) {
        this.copyMode = copyMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void setEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
    }

    public void setPreviewVideo(boolean previewVideo) {
        this.previewVideo = previewVideo;
    }

    public void setCheckNumMode(boolean checkNumMode) {
        this.checkNumMode = checkNumMode;
    }

    public void setRecordVideoDefinition(int recordVideoDefinition) {
        this.recordVideoDefinition = recordVideoDefinition;
    }

    public void setRecordVideoSecond(int recordVideoSecond) {
        this.recordVideoSecond = recordVideoSecond;
    }

    public void setSelectMedia(List<LocalMedia> selectMedia) {
        this.selectMedia = selectMedia;
    }

    /** Whether the picker offers to take a new one with the camera; this picker only picks from the folders. */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }
}
