package com.obsalia.videolibrary.util;

import android.util.Log;

/**
 * Log of the video module; AppLog copies its DEBUG flag here.
 */
public class LogUtil {

    public static boolean DEBUG = false;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }
}
