/*
 * Per-order action callbacks, one method per action so implementers handle each separately: eight
 * methods receive the Nmr_OrderItem to act on, while onQueryLogistics receives only the shipping
 * code string.
 */
package com.obsalia.listener;

import com.obsalia.entity.Nmr_OrderItem;

public interface OnOrderOperateListener {
    void onDelete(Nmr_OrderItem orderItem);

    void onPay(Nmr_OrderItem orderItem);

    void onRemoveOrder(Nmr_OrderItem orderItem);

    void onQueryLogistics(String shippingCode);

    void onConfirmReceived(Nmr_OrderItem orderItem);

    void onEvaluate(Nmr_OrderItem orderItem);

    void onWeChatShareGift(Nmr_OrderItem orderItem);

    void onQueryInfo(Nmr_OrderItem orderItem);

    void onBuyonceMore(Nmr_OrderItem orderItem);
}
