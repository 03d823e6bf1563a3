/*
 * Replacement for youth banner's ImageLoaderInterface (not served by any registry here): own code
 * written from its callers. Makes the view of a banner page and loads an image into it; a null
 * view from createImageView makes the banner use a plain ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
