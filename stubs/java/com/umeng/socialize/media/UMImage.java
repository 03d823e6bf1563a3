/*
 * Stand-in for UMeng share's UMImage (not served by any registry here): holds the image to share,
 * either an address or a Bitmap. Nothing is uploaded; no share platform exists here.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final String mImageUrl;
    private final Bitmap mBitmap;

    public UMImage(Context context, String imageUrl) {
        mImageUrl = imageUrl;
        mBitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        mImageUrl = null;
        mBitmap = bitmap;
    }
}
