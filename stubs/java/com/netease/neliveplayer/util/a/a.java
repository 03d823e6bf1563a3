/*
 * Stand-in for the NetEase player SDK's log helper called by the decompiled proxy/a/b.java (not
 * served by any registry here): a(tag, msg) logs as info, b(tag, msg) as error, through
 * android.util.Log.
 */
package com.netease.neliveplayer.util.a;

import android.util.Log;

public class a {

    public static void a(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.e(tag, msg);
    }
}
