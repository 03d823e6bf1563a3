/*
 * Static helpers for the video player: formatting a millisecond count as a clock string, checking
 * whether the active network is Wi-Fi, and walking a context's wrapper chain to find its Activity.
 */
package com.obsalia.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class JZUtils {

    /**
     * 毫秒转成 "mm:ss", or "h:mm:ss" from an hour on.
     */
    public static String stringForTime(long timeMs) {
        // Zero, negative values and anything from a full day on all show as 00:00.
        if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        // For example 3,725,000 ms gives 3725 s, so 5 seconds, 2 minutes and 1 hour, printed as
        // 1:02:05; 65,000 ms has no hours and prints 01:05.
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * 当前是否连着WiFi
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as not on Wi-Fi.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The activity behind a view's context, or null.
     */
    static Activity scanForActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            // Unwraps one ContextWrapper layer per call until an Activity turns up or a context
            // that is no wrapper ends the search.
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
