package com.obsalia.activity.pay.wxpayutil;

import com.obsalia.util.StaticContext;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信接口
 * <p>
 * One IWXAPI for the process, registered with the app id the first time it is asked for. The
 * cashier uses it to send payment requests and the login screen to ask for a sign-in code.
 */
public class WxPayUtil {

    /**
     * The same placeholder app id that AppRegister registers.
     */
    public static final String APP_ID = "WX_APP_ID_PLACEHOLDER";

    private static WxPayUtil instance;
    private IWXAPI api;

    private WxPayUtil() {
    }

    public static synchronized WxPayUtil newInstance() {
        if (instance == null) {
            instance = new WxPayUtil();
        }
        return instance;
    }

    public IWXAPI getApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(StaticContext.appContext != null
                    ? StaticContext.appContext : StaticContext.CONTEXT, APP_ID);
            api.registerApp(APP_ID);
        }
        return api;
    }
}
