/*
 * Stand-in for the Baidu wallet SDK's entry (served by no registry). Billing: every order is
 * answered unpaid (2, cancelled); ORDERS maps an order string to its state, and only a test
 * writes "paid" into it.
 */
package com.baidu.wallet.api;

import android.content.Context;

import com.baidu.android.pay.InitCallBack;
import com.baidu.android.pay.PayCallBack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaiduWallet {
    public static final Map<String, String> ORDERS = new ConcurrentHashMap<>();
    private static final BaiduWallet INSTANCE = new BaiduWallet();

    public static BaiduWallet getInstance() {
        return INSTANCE;
    }

    /** No one is signed in to a wallet here. */
    public String getLoginToken() {
        return "";
    }

    public void init(Context context, Map<String, String> params, InitCallBack callBack) {
        callBack.onComplete(true);
    }

    public void doPay(Context context, String orderInfo, PayCallBack callBack) {
        if ("paid".equals(ORDERS.get(orderInfo))) {
            callBack.onPayResult(0, "支付成功");
        } else {
            ORDERS.put(orderInfo, "unpaid");
            callBack.onPayResult(2, "未支付");
        }
    }
}
