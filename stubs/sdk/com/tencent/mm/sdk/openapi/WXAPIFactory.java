/*
 * Stand-in for the old WeChat SDK's factory (served by no registry). Billing: no WeChat app
 * is reached from here, so a pay request is never taken (sendReq answers false) and the
 * order stays unpaid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return id != null;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
