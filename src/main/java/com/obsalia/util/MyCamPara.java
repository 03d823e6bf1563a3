/*
 * Picks a camera picture size for a business-card shot from the sizes the camera supports, through
 * one lazily created shared instance.
 */
package com.obsalia.util;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 相机参数选择（名片拍照）
 */
public class MyCamPara {

    private static MyCamPara sInstance;

    private MyCamPara() {
    }

    public static MyCamPara getInstance() {
        if (sInstance == null) {
            sInstance = new MyCamPara();
        }
        return sInstance;
    }

    /**
     * 选择宽度不小于minWidth的最小拍照尺寸；都小于minWidth时取最大的一个
     *
     * @param sizes    Camera.Parameters.getSupportedPictureSizes()
     * @param minWidth 最小宽度(px)
     */
    public Camera.Size getPictureSize(List<Camera.Size> sizes, int minWidth) {
        // Sorting a copy leaves the caller's list in its order.
        List<Camera.Size> sorted = new ArrayList<>(sizes);
        // Ascending by width, then height. Example: widths 640, 1280, 1920 with minWidth 1000 give
        // 1280; minWidth 2000 gives 1920. sizes must not be empty.
        Collections.sort(sorted, (lhs, rhs) -> lhs.width != rhs.width ? lhs.width - rhs.width : lhs.height - rhs.height);
        for (Camera.Size size : sorted) {
            if (size.width >= minWidth) {
                return size;
            }
        }
        return sorted.get(sorted.size() - 1);
    }
}
