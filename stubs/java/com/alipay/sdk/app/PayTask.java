package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (a payment service, not rebuilt): pay() never pays. It
 * answers "user cancelled" (resultStatus 6001) unless a test has set another answer with
 * setResult.
 */
public class PayTask {
    public static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

    private static String result = CANCELLED;
    private static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** Test hook: the raw result string that later pay() calls return. */
    public static void setResult(String raw) {
        result = raw;
    }

    /** Test hook: the order string of the last pay() call. */
    public static String getLastOrderInfo() {
        return lastOrderInfo;
    }

    public String pay(String orderInfo) {
        lastOrderInfo = orderInfo;
        return result;
    }
}
