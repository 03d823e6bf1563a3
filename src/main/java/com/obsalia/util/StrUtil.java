/*
 * Small string checks, where a whitespace-only string counts as blank, and a choice between two
 * icon URLs by screen density that falls back to the other URL when the chosen one is blank.
 */
package com.obsalia.util;

import android.util.DisplayMetrics;

/**
 * 字符串帮助类
 */
public class StrUtil {

    /**
     * null、空串或只含空白字符时为true
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 按屏幕密度选择图标：xhdpi以上用大图，其余用小图。所选地址为空时退回到另一个
     *
     * @param bigUrl   大图地址
     * @param smallUrl 小图地址
     */
    public static String getIconUrlByScreenDensity(String bigUrl, String smallUrl) {
        int densityDpi = StaticContext.CONTEXT.getResources().getDisplayMetrics().densityDpi;
        // DENSITY_XHIGH is 320 dpi, so screens of 320 dpi and up get the big icon first.
        if (densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
            return isNotBlank(bigUrl) ? bigUrl : smallUrl;
        }
        return isNotBlank(smallUrl) ? smallUrl : bigUrl;
    }
}
