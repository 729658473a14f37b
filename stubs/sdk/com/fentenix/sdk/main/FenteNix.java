/*
 * Stand-in for the FenteNix pay SDK's entry (a billing SDK that can't be had). startPay does
 * what the SDK's own support layers imply and no more: it starts the openid account flow
 * (IpayOpenidApi.initOpenId, then loginOpenId, which shows the login screen) and, once the user
 * has logged in, answers unpaid through the callback; a failed or cancelled login gets the same
 * answer. No order is ever paid.
 */
package com.fentenix.sdk.main;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.fentenix.interfaces.callback.IPayResultCallback;
import com.fentenix.openid.channel.IpayOpenidApi;

import org.json.JSONObject;

public final class FenteNix {
    /** The result code of an order that was not paid. */
    public static final int PAY_FAIL = 1;

    private FenteNix() {
    }

    public static void startPay(Activity activity, String transdata, final IPayResultCallback callback) {
        JSONObject order = FenteNixOrderUtils.orderOf(transdata);
        String appId = order == null ? null : order.optString("appid", null);
        IpayOpenidApi api = IpayOpenidApi.getInstance();
        api.initOpenId(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, appId);
        api.loginOpenId(activity, appId, false,
                (resultCode, loginResult) -> callback.onPayResult(PAY_FAIL, null, "未支付"));
    }
}
