/*
 * Stand-in for the old WeChat SDK's PayReq (not served by any registry here): the fields of a
 * WeChat payment request, as the cashier fills them.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
