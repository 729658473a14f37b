/*
 * Stand-in for the FenteNix pay SDK's result callback (a billing SDK that can't be had):
 * the answer to FenteNix.startPay. resultCode 0 is paid; signValue is the signed result that
 * FenteNixOrderUtils.checkPayResult checks.
 */
package com.fentenix.interfaces.callback;

public interface IPayResultCallback {
    void onPayResult(int resultCode, String signValue, String resultInfo);
}
