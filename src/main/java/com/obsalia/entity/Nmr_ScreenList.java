/*
 * Wraps a single Nmr_Screen under the image property; the value is null until setImage stores the
 * given reference.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_ScreenList extends BaseFeed {
    private Nmr_Screen image;

    public Nmr_Screen getImage() {
        return image;
    }

    public void setImage(Nmr_Screen image) {
        this.image = image;
    }
}
