/*
 * Reads pixel width, height and density from a context's DisplayMetrics. Example: density 3.0
 * means 1 dp is 3 px, so a 1080 px wide screen is 360 dp.
 */
package com.obsalia.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸。无参方法读取StaticContext.CONTEXT的显示参数
 */
public class ScreenUtil {

    public static int getScreenWidth() {
        return getScreenWidth(StaticContext.CONTEXT);
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(StaticContext.CONTEXT);
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * 屏幕密度，例如xxhdpi为3.0
     */
    public static float getScreenDensity() {
        // Has no context overload; it reads StaticContext.CONTEXT.
        return getDisplayMetrics(StaticContext.CONTEXT).density;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
