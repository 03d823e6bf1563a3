/*
 * Adapts the banner library's ImageLoader to CommonUtil.loadImageRoot; each path given must be a
 * String or the cast throws.
 */
package com.obsalia.util;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 Banner加载图片
 */
public class BannerGlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        CommonUtil.loadImageRoot(context, imageView, (String) path);
    }
}
