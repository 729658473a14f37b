/*
 * Wraps the launch of WebpayActivity: the payment details go in as string or int extras, and the
 * outcome comes back through the caller's onActivityResult.
 */
package com.elvelor.shadowmaker.pay.webpay;

import android.app.Activity;
import android.content.Intent;

public class WebPayForCheckoutUtil {

    private Activity activity;

    public WebPayForCheckoutUtil(Activity context) {
        this.activity = context;
    }

    /**
     * Converts price to a string because WebpayActivity reads it with getStringExtra. Request code
     * 9527 lets the caller match the result; orderDesc is never sent.
     */
    public void pay(int payType, float price, String orderId, String orderName, String orderDesc) {
        Intent intent = new Intent(activity, WebpayActivity.class);
        intent.putExtra("price", price + "");
        intent.putExtra("payType", payType);
        intent.putExtra("orderName", orderName + "");
        intent.putExtra("orderId", orderId + "");
        activity.startActivityForResult(intent, 9527);
    }
}
