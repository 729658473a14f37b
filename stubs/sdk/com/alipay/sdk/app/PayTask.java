/*
 * Stand-in for the Alipay SDK's pay task (not served by Maven Central under its name).
 * Billing: every order is answered unpaid (resultStatus 4000); ORDERS maps an order string
 * to its state, and only a test writes "paid" into it (then 9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PayTask {
    public static final Map<String, String> ORDERS = new ConcurrentHashMap<>();

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        boolean paid = "paid".equals(ORDERS.get(orderInfo));
        result.put("resultStatus", paid ? "9000" : "4000");
        result.put("memo", paid ? "" : "订单未支付");
        return result;
    }
}
