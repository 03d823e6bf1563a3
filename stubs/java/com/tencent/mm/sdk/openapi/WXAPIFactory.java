/*
 * Stand-in for the old WeChat SDK's WXAPIFactory (not served by any registry here). WeChat (sign-in,
 * share, payment) is a host that is not installed here: the API registers the app id, reports
 * WeChat as not installed and sends no request (sendReq answers false). handleIntent reads WeChat's
 * answer from the intent WeChat starts the app's WXEntryActivity with, as the SDK does.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new NotInstalledApi(appId);
    }

    private static class NotInstalledApi implements IWXAPI {

        private String appId;

        NotInstalledApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        /**
         * The answer is in the extras: _wxapi_command_type (1 sign-in, 2 share),
         * _wxapi_baseresp_errcode and, for a sign-in, the code in _wxapi_sendauth_resp_token. An
         * intent without a command type is no answer (false, the handler is not called).
         */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            int command = intent == null ? 0 : intent.getIntExtra("_wxapi_command_type", 0);
            BaseResp resp;
            if (command == 1) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                resp = auth;
            } else if (command == 2) {
                resp = new SendMessageToWX.Resp();
            } else {
                return false;
            }
            resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
            handler.onResp(resp);
            return true;
        }
    }
}
