package com.obsalia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obsalia.listener.OnPayResultListener;

/**
 * 微信支付结果广播 (com.obberex.obsalia.ON_PAY_RESULT)
 * <p>
 * The sender puts the WeChat reply into the extras: EXTRA_ERROR_CODE is BaseResp.errCode (0 paid,
 * -1 failed, -2 cancelled) and EXTRA_RESULT_CODE is BaseResp.getType() (5 for a payment). Both
 * default to -1 when missing.
 */
public class PayResultReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.obberex.obsalia.ON_PAY_RESULT";
    public static final String EXTRA_ERROR_CODE = "errorCode";
    public static final String EXTRA_RESULT_CODE = "resultCode";

    private final OnPayResultListener listener;

    public PayResultReceiver(OnPayResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onPayResult(intent.getIntExtra(EXTRA_ERROR_CODE, -1), intent.getIntExtra(EXTRA_RESULT_CODE, -1));
        }
    }
}
