/*
 * Stand-in for UMeng analytics' MobclickAgent (not served by any registry here): page statistics
 * are a cloud service; nothing is recorded or sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
