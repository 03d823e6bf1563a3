/*
 * Converts between dp and px using the display density of StaticContext.CONTEXT, which must be set
 * first.
 */
package com.obsalia.util;

/**
 * dp与px换算，使用当前屏幕密度
 */
public class DensityUtil {

    /**
     * dp转px，四舍五入
     */
    public static int dip2px(float dpValue) {
        final float scale = StaticContext.CONTEXT.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values: 10 dp at density 2.75 gives 27.5 +
        // 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转dp，四舍五入
     */
    public static int px2dip(float pxValue) {
        final float scale = StaticContext.CONTEXT.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
