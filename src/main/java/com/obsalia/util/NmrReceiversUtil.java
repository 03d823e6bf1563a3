package com.obsalia.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>Title:NmrReceiversUtil</p>
 */

public class NmrReceiversUtil {
    public static final String RECEIVER_ACTION = "obsalia.close.activity";
    /**
     * Every registered receiver is kept until it is unregistered; sCloseActivityReceiver holds the
     * most recently registered one.
     */
    private static LocalBroadcastManager sLocalBroadcastManager;
    private static CloseActivityReceiver sCloseActivityReceiver;
    private static final List<CloseActivityReceiver> sCloseActivityReceivers = new ArrayList<CloseActivityReceiver>();

    public static void registerReceiver(Activity activity) {
        sLocalBroadcastManager = LocalBroadcastManager.getInstance(activity);
        AppLog.w("===registerReceiver===" + activity.getLocalClassName());
        sCloseActivityReceiver = new CloseActivityReceiver(activity);
        sCloseActivityReceivers.add(sCloseActivityReceiver);
        IntentFilter closeFilter = new IntentFilter(RECEIVER_ACTION);
        sLocalBroadcastManager.registerReceiver(sCloseActivityReceiver, closeFilter);
    }

    /**
     * Removes the receivers of destroyed activities, or else the most recent one, and drops the
     * references to them.
     */
    public static void unregisterReceiver() {
        if (sCloseActivityReceiver != null && sLocalBroadcastManager != null) {
            boolean removed = false;
            for (Iterator<CloseActivityReceiver> it = sCloseActivityReceivers.iterator(); it.hasNext(); ) {
                CloseActivityReceiver receiver = it.next();
                if (isGone(receiver.activity)) {
                    sLocalBroadcastManager.unregisterReceiver(receiver);
                    it.remove();
                    removed = true;
                }
            }
            if (!removed) {
                sLocalBroadcastManager.unregisterReceiver(sCloseActivityReceiver);
                sCloseActivityReceivers.remove(sCloseActivityReceiver);
            }
            sCloseActivityReceiver = sCloseActivityReceivers.isEmpty() ? null
                    : sCloseActivityReceivers.get(sCloseActivityReceivers.size() - 1);
        }
    }

    private static boolean isGone(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? activity.isDestroyed() : activity.isFinishing();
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
