/*
 * Static holder for the current web-pay callback and pay way, shared between payment flows.
 */
package com.elvelor.shadowmaker.pay.webpay;

public class WebpayPayStatus {
    public static WebpayCallBack webpayCallBack;
    public static int payWay;

    public interface WebpayCallBack {
        int PAYSUCCESS = 0;
        int PAY_FAIL = 1;

        void onPayStatus(int status, String errorMessage);
    }
}
