/*
 * Replacement for PictureSelector's PictureMimeType (not served by any registry here): own code
 * written from its callers. The media kinds a picker is opened for, and the video test on a
 * LocalMedia's type.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private static final int TYPE_ALL = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VIDEO = 2;

    private PictureMimeType() {
    }

    public static int ofAll() {
        return TYPE_ALL;
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofVideo() {
        return TYPE_VIDEO;
    }

    public static boolean isVideo(String pictureType) {
        return pictureType != null && pictureType.startsWith("video");
    }

}
