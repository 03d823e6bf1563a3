package com.obsalia.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obsalia.activity.SplashActivity;

/**
 * 推送点击处理：the push's extras ("cn.jpush.android.EXTRA" = {type,linkid,flag,memberName}) go
 * to SplashActivity, whose startActivity() opens the target for the type.
 */
public class JPushReceiver {

    public static void processActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("notification", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
