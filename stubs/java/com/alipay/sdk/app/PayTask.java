/*
 * Stand-in for the Alipay SDK's PayTask (not served by any registry here). Payment is a billing
 * host that does not exist here: pay() completes nothing and answers, in the SDK's result form,
 * resultStatus 6001 (the user cancelled), i.e. the order stays unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String RESULT_USER_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + RESULT_USER_CANCELLED + "};memo={};result={}";
    }
}
