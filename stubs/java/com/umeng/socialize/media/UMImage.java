/*
 * Stand-in for UMeng share's UMImage (not served by any registry here): holds the image to share,
 * an address, a Bitmap or a drawable resource. Nothing is uploaded; no share platform exists here.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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

    public UMImage(Context context, int resId) {
        mImageUrl = null;
        mBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
