/*
 * Handles taps on the app's own notifications. It removes the notification that was tapped and
 * then either forwards the intent's extras to the push receiver's routing logic or falls back to
 * opening the main screen.
 */
package com.obsalia.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obberex.obsalia.activity.v2.main.MainActivity;

/**
 * 通知栏监听
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    public static final String TYPE = "type"; // 通知栏类型
    @Override
    public void onReceive(Context context, Intent intent) {
        // 通知的点击事件：各种类型跳转逻辑
        String action = intent.getAction();
        // The "type" extra also serves as the notification id. A value of -1 means the extra is
        // absent, and nothing is cancelled in that case.
        int type = intent.getIntExtra(TYPE, -1);
        Bundle bundle = intent.getExtras();
        if (type != -1) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(type);
        }

        // Whenever the type extra is present, getExtras() returns a non-null bundle, so the
        // MainActivity fallback runs only for intents that carry no extras at all.
        if (action.equals("notification_clicked")) {
            if (bundle != null) {
                JPushReceiver.processActivity(context, bundle);
            } else {
                Intent mainIntent = new Intent(context, MainActivity.class);
                // CLEAR_TOP removes any activities stacked above an existing MainActivity instead
                // of adding a second copy.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mainIntent);
            }
        }
    }
}
