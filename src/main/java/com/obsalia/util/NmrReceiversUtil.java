package com.obsalia.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * <p>Title:NmrReceiversUtil</p>
 */

public class NmrReceiversUtil {
    public static final String RECEIVER_ACTION = "obsalia.close.activity";
    /**
     * The static fields hold only the most recently registered activity. Registering another
     * replaces them, so unregisterReceiver removes only the latest receiver.
     */
    private static LocalBroadcastManager sLocalBroadcastManager;
    private static CloseActivityReceiver sCloseActivityReceiver;

    public static void registerReceiver(Activity activity) {
        sLocalBroadcastManager = LocalBroadcastManager.getInstance(activity);
        AppLog.w("===registerReceiver===" + activity.getLocalClassName());
        sCloseActivityReceiver = new CloseActivityReceiver(activity);
        IntentFilter closeFilter = new IntentFilter(RECEIVER_ACTION);
        sLocalBroadcastManager.registerReceiver(sCloseActivityReceiver, closeFilter);
    }

    /**
     * The fields are not cleared here, so the receiver and activity stay referenced after
     * unregistering.
     */
    public static void unregisterReceiver() {
        if (sCloseActivityReceiver != null && sLocalBroadcastManager != null) {
            sLocalBroadcastManager.unregisterReceiver(sCloseActivityReceiver);
        }
    }

    static class CloseActivityReceiver extends BroadcastReceiver {
        private Activity activity;

        public CloseActivityReceiver(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLog.e("====CloseActivityReceiver==" + activity.getLocalClassName());
            // Any local broadcast with RECEIVER_ACTION finishes the registered activity.
            activity.finish();
        }
    }

}
