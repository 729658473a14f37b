/*
 * Stand-in for the Baidu wallet SDK's init callback (served by no registry).
 */
package com.baidu.android.pay;

public interface InitCallBack {
    void onComplete(boolean ret);
}
