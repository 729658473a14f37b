/*
 * Static slot passing the payment callback from ChenghePayUtil to ChenghePayActivity, plus its two
 * codes.
 */
package com.elvelor.shadowmaker.pay.chenghe;

public class ChenghePayStatus {
    public interface ChengheCallBack {
        int PAYSUCCESS = 0;
        int PAY_FAIL = 1;

        void onPayStatus(int status);
    }
    public static ChengheCallBack chengheCallBack;
}
