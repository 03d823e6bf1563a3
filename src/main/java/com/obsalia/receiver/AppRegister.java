/*
 * When the app receives a matching broadcast, it registers itself with the WeChat SDK so that
 * later WeChat API calls can find it.
 */
package com.obsalia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 注册微信的广播接收器
 */
public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		// 将该app注册到微信
		IWXAPI wxapi = WXAPIFactory.createWXAPI(context,null);
        wxapi.registerApp("WX_APP_ID_PLACEHOLDER");
	}

}
