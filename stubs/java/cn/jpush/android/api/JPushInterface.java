/*
 * Stand-in for JPush's JPushInterface (not served by any registry here). The push service is a
 * host that does not exist here: the device has no registration id (empty), and setting an alias
 * answers the callback, on the main thread, with a failure code (not 0, and not 6002, which the
 * app retries).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    /** The device is not registered with the push service. */
    private static final int ERROR_NOT_REGISTERED = -1;

    /** No push arrives here, so stopping and resuming change nothing. */
    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(ERROR_NOT_REGISTERED, alias, tags));
        }
    }
}
