/*
 * Replacement for zhy AutoLayout's ScreenUtils (not served by any registry here): own code written
 * from its callers. Reads the platform's status bar height.
 */
package com.zhy.autolayout.utils;

import android.content.Context;

public class ScreenUtils {

    /** Status bar height in px from the platform dimension, 0 when the platform has none. */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
