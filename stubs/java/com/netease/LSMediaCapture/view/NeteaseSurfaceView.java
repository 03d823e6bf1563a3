/*
 * Stand-in for the NetEase live capture SDK's preview view (not served by any registry here): a
 * plain SurfaceView that keeps the preview size; no camera picture is drawn into it here.
 */
package com.netease.LSMediaCapture.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class NeteaseSurfaceView extends SurfaceView {

    private int previewWidth;
    private int previewHeight;

    public NeteaseSurfaceView(Context context) {
        super(context);
    }

    public NeteaseSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }
}
