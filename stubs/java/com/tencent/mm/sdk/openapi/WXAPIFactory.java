/*
 * Stand-in for the old WeChat SDK's WXAPIFactory (not served by any registry here). WeChat (sign-in,
 * share, payment) is a host that is not installed here: the API registers the app id, reports
 * WeChat as not installed, sends no request (sendReq answers false) and finds no WeChat answer in
 * any intent (handleIntent answers false without calling the handler).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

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

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }
    }
}
