/*
 * Stand-in for the SwiftPass SDK's pay entry (served by no registry). Billing: it would hand
 * the request to a WeChat app that isn't here, so no payment follows.
 */
package com.switfpass.pay.activity;

import android.app.Activity;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {

    public static void unifiedAppPay(Activity activity, RequestMsg msg) {
    }
}
