package com.obsalia.util;

import android.hardware.Camera;

import java.util.List;

/**
 * 相机尺寸选择
 */
public class CameraHelper {

    private static final double ASPECT_TOLERANCE = 0.1;

    /**
     * 选择录像尺寸：宽高比接近w:h（竖屏时w、h会对调比较）且高度最接近h的尺寸。
     * 相机不单独提供录像尺寸时（supportedVideoSizes为null）从预览尺寸中选
     *
     * @param supportedVideoSizes   Camera.Parameters.getSupportedVideoSizes()
     * @param supportedPreviewSizes Camera.Parameters.getSupportedPreviewSizes()
     * @param w                     预览区域宽
     * @param h                     预览区域高
     */
    public static Camera.Size getOptimalVideoSize(List<Camera.Size> supportedVideoSizes,
                                                  List<Camera.Size> supportedPreviewSizes, int w, int h) {
        List<Camera.Size> videoSizes = supportedVideoSizes != null ? supportedVideoSizes : supportedPreviewSizes;
        if (videoSizes == null || videoSizes.isEmpty() || w <= 0 || h <= 0) {
            return null;
        }
        // Camera sizes are always landscape, so compare against the landscape form of the view.
        int longSide = Math.max(w, h);
        int shortSide = Math.min(w, h);
        double targetRatio = (double) longSide / shortSide;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : videoSizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            // Only sizes the preview can also show are usable for recording.
            if (supportedPreviewSizes != null && !supportedPreviewSizes.contains(size)) {
                continue;
            }
            if (Math.abs(size.height - shortSide) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - shortSide);
            }
        }
        // No size has the right ratio: take the one whose height is closest.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : videoSizes) {
                if (Math.abs(size.height - shortSide) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - shortSide);
                }
            }
        }
        return optimalSize;
    }
}
