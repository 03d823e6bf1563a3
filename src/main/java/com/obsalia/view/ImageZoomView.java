package com.obsalia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可缩放的图片（地址识别用）
 * Shows the scanned picture fitted to the view; it can be zoomed and dragged like
 * ZoomableImageView. Setting a new bitmap starts again from the fitted view.
 */
public class ImageZoomView extends ZoomableImageView {

    public ImageZoomView(Context context) {
        super(context);
    }

    public ImageZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
