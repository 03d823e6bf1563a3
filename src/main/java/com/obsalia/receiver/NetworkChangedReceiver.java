/*
 * Forwards each broadcast it receives to one listener's onChanged and ignores the Intent's action
 * and extras. A receiver built with a null listener does nothing when a broadcast arrives.
 */
package com.obsalia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obsalia.listener.OnNetWorkChangedListener;

/**
 * 网络变化广播（注册方决定监听哪些action）。监听方通过NetWorkUtil自己查询当前网络
 */
public class NetworkChangedReceiver extends BroadcastReceiver {

    private final OnNetWorkChangedListener listener;

    public NetworkChangedReceiver(OnNetWorkChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onChanged();
        }
    }
}
