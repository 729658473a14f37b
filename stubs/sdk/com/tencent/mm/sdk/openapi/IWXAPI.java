/*
 * Stand-in for the old WeChat SDK's API handle (com.tencent.mm.sdk, served by no registry):
 * the members the pay SDK calls.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
