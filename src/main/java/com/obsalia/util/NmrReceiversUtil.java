/*
 * Lets any activity close itself on a local broadcast. registerReceiver attaches a
 * CloseActivityReceiver for the activity to LocalBroadcastManager under RECEIVER_ACTION and
 * records it in a static map; unregisterReceiver detaches it. Sending an intent with
 * RECEIVER_ACTION through LocalBroadcastManager finishes every activity registered at that moment.
 */
package com.obsalia.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title:NmrReceiversUtil</p>
 */

public class NmrReceiversUtil {
    public static final String RECEIVER_ACTION = "obsalia.close.activity";
    /**
     * Every registered activity keeps its receiver until it unregisters it.
     */
    private static final Map<Activity, CloseActivityReceiver> sCloseActivityReceivers = new HashMap<Activity, CloseActivityReceiver>();

    public static void registerReceiver(Activity activity) {
        AppLog.w("===registerReceiver===" + activity.getLocalClassName());
        CloseActivityReceiver receiver = new CloseActivityReceiver(activity);
        // The map is keyed by activity, so unregisterReceiver can later find this exact receiver
        // instance.
        sCloseActivityReceivers.put(activity, receiver);
        IntentFilter closeFilter = new IntentFilter(RECEIVER_ACTION);
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, closeFilter);
    }

    /**
     * Removes the activity's own receiver and drops the references to it.
     */
    public static void unregisterReceiver(Activity activity) {
        // For an activity that was never registered this yields null, and nothing is unregistered.
        CloseActivityReceiver receiver = sCloseActivityReceivers.remove(activity);
        if (receiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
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
            // finish only asks the activity to close; the receiver stays registered until
            // unregisterReceiver runs.
            activity.finish();
        }
    }

}
