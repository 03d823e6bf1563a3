/*
 * Single-method callback reporting a payment result as two int codes, payWay and payType.
 */
package com.obsalia.listener;

public interface OnPayResultListener {
    void onPayResult(int payWay, int payType);
}
