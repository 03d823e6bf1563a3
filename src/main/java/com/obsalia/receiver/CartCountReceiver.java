/*
 * Relays every broadcast it gets to one listener as a call with no arguments. The Intent is
 * ignored, so which actions arrive depends only on how the receiver is registered.
 */
package com.obsalia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obsalia.listener.OnCartCountChangeListener;

/**
 * 购物车数量变化广播 (com.obberex.obsalia.CART_CHANGE)。广播不带数据，监听方自己读取购物车
 */
public class CartCountReceiver extends BroadcastReceiver {

    private final OnCartCountChangeListener listener;

    public CartCountReceiver(OnCartCountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onChange();
        }
    }
}
