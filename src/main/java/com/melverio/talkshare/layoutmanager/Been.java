package com.melverio.talkshare.layoutmanager;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;

/**
 * One row of ReleaseActy's list: a text block (editText) or a picture picked from the device
 * (localMedia, index within its batch). position is the row it was bound at (RecyclerAdapter);
 * a picture gets its alias in the content, then its URL and size once uploaded.
 */
public class Been {
    private final boolean isImage;
    private LocalMedia localMedia;
    private int index;
    private int position;
    private String editText;
    private String img_alias;
    private String img_url;
    private String img_width;
    private String img_height;

    public Been(boolean isImage) {
        this.isImage = isImage;
    }

    public Been(boolean isImage, LocalMedia localMedia, int index) {
        this.isImage = isImage;
        this.localMedia = localMedia;
        this.index = index;
    }

    public boolean isImage() {
        return isImage;
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    public File getFile() {
        return new File(localMedia.getPath());
    }

    public int getIndex() {
        return index;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getEditText() {
        return editText;
    }

    public void setEditText(String editText) {
        this.editText = editText;
    }

    public String getImg_alias() {
        return img_alias;
    }

    public void setImg_alias(String img_alias) {
        this.img_alias = img_alias;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_width() {
        return img_width;
    }

    public void setImg_width(String img_width) {
        this.img_width = img_width;
    }

    public String getImg_height() {
        return img_height;
    }

    public void setImg_height(String img_height) {
        this.img_height = img_height;
    }
}
