/*
 * Stand-in for the Baidu wallet SDK's pay callback (served by no registry):
 * result 0 paid, 1 paying, 2 cancelled.
 */
package com.baidu.android.pay;

public interface PayCallBack {
    void onPayResult(int resultCode, String resultDesc);

    boolean isHideLoadingDialog();
}
