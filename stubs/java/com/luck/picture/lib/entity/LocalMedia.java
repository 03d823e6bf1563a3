/*
 * Replacement for PictureSelector's LocalMedia (not served by any registry here): own code written
 * from its callers. One picked file: its local path, the path of its compressed copy (images, when
 * compression was asked for) and its MIME type.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String compressPath;
    private final String pictureType;

    public LocalMedia(String path, String compressPath, String pictureType) {
        this.path = path;
        this.compressPath = compressPath;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    /** MIME type, such as "image/jpeg" or "video/mp4". */
    public String getPictureType() {
        return pictureType;
    }
}
