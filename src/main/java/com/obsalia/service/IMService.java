/*
 * Listens to the IM client's connection state for as long as the service lives. When the account
 * is removed or logged in on another device, it clears stored user data, opens the login screen
 * marked as offline and stops itself. It cannot be bound.
 */
package com.obsalia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.obsalia.activity.LoginActivity;
import com.obsalia.util.AppLog;
import com.obsalia.util.SharedUtil;

public class IMService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // Adding the listener in onCreate is paired with removing it in onDestroy, so the IM
        // client never holds a listener for a destroyed service.
        EMClient.getInstance().addConnectionListener(connectionListener);
        AppLog.w("onCreate");
    }

    protected EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(int error) {
            AppLog.w(error + "");
            // Only these two error codes force a logout. Every other disconnect reason is logged
            // and otherwise ignored.
            if (error == EMError.USER_REMOVED || error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                SharedUtil.clearData();
                Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                intent.putExtra("offline", true);
                // NEW_TASK is required because the activity is started from a service context, not
                // from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                IMService.this.stopSelf();
            }
        }

        @Override
        public void onConnected() {
        }
    };

    @Override
    public void onDestroy() {
        EMClient.getInstance().removeConnectionListener(connectionListener);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
