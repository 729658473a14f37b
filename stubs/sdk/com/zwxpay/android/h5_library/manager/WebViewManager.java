/*
 * Stand-in for the zwxpay H5 library's pay page (served by no registry): the page would hand
 * the payer to WeChat, which isn't here, so it shows nothing.
 */
package com.zwxpay.android.h5_library.manager;

import android.app.Activity;

public class WebViewManager {

    public WebViewManager(Activity activity, boolean showLoading) {
    }

    public void showWebView(String url) {
    }
}
