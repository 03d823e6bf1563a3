/*
 * Receives results that the WeChat SDK delivers back to the app and turns them into broadcasts.
 * Both onCreate and onNewIntent hand the current intent to api.handleIntent, which calls onReq or
 * onResp on this activity. onResp logs cancellations and denials, sends a successful login code as
 * a package-restricted broadcast and sends a successful share as a local WX_SHARE broadcast. After
 * any response it finishes the activity.
 */
package com.obberex.obsalia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.obsalia.util.AppLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent keeps getIntent in step with the intent being handled when an existing
		// instance is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			AppLog.e("---------微信取消分享-----------");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			//拒绝授权
			AppLog.e("---------微信分享被拒绝-----------");
			break;
		case BaseResp.ErrCode.ERR_OK:
			// Only ERR_OK responses are split by type; any other error code leaves the switch with
			// nothing but the finish below.
			if (resp instanceof SendAuth.Resp) {
				SendAuth.Resp signInResp = (SendAuth.Resp) resp;

				String code = signInResp.code;
				// The login code goes to this app's own package only, action
				// com.obberex.obsalia.WX_LOGIN with extra "code".
				sendBroadCast(code);

				AppLog.e("---------微信登录成功-----------");
			} else if (resp instanceof SendMessageToWX.Resp) {
				if (resp.errCode == 0){
					AppLog.e("---------微信分享成功-----------");
					sendLocalBroadCast();
				}

			}
			break;
		}
		
		finish();
	}

	private void sendBroadCast(String code){
		Intent intent = new Intent("com.obberex.obsalia.WX_LOGIN");
		intent.putExtra("code",code);
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}
	/**
	 * Share results go through LocalBroadcastManager, so only receivers registered with it inside
	 * this process receive WX_SHARE.
	 */
	private void sendLocalBroadCast(){
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
		Intent intent = new Intent("com.obberex.obsalia.WX_SHARE");
		broadcastManager.sendBroadcast(intent);
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}
}
