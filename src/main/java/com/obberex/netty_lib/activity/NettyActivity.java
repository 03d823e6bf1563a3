package com.obberex.netty_lib.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.obberex.netty_lib.netty.NettyClient;
import com.obberex.netty_lib.netty.NettyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that hears the IM socket. notifyData gets, on the main thread, "3" once the connection
 * is ready and then every received message line. Data that arrives before the first onStart waits
 * until then, so the screen's fragments exist when it is handed over.
 */
public abstract class NettyActivity extends FragmentActivity implements NettyListener {

    protected final String TAG = getClass().getSimpleName();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String> pendingData = new ArrayList<>();
    private boolean isStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NettyClient client = NettyClient.getInstance();
        client.addListener(this);
        // Opened on a connection that is already up: this screen hears the ready state too.
        if (client.isConnected()) {
            pendingData.add(String.valueOf(STATUS_CONNECT_SUCCESS));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isStarted) {
            isStarted = true;
            List<String> data = new ArrayList<>(pendingData);
            pendingData.clear();
            for (String item : data) {
                notifyData(item);
            }
        }
    }

    @Override
    protected void onDestroy() {
        NettyClient.getInstance().removeListener(this);
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onServiceStatusConnectChanged(final int statusCode) {
        Log.i(TAG, "onServiceStatusConnectChanged: " + statusCode);
        // Only the ready state goes to the screen; a lost connection is just logged.
        if (statusCode == STATUS_CONNECT_SUCCESS) {
            mainHandler.post(() -> deliver(String.valueOf(statusCode)));
        }
    }

    @Override
    public void onMessageResponse(final String message) {
        mainHandler.post(() -> deliver(message));
    }

    private void deliver(String data) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (isStarted) {
            notifyData(data);
        } else {
            pendingData.add(data);
        }
    }

    /**
     * 接收到的数据: "3" when connected, otherwise one JSON message.
     */
    protected abstract void notifyData(String data);
}
