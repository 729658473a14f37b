package com.aldalin.dlpaysdk.wx;

import android.app.Activity;

import com.aldalin.dlpaysdk.activity.DLPayManager;
import com.aldalin.dlpaysdk.activity.DLwebViewActivity;
import com.aldalin.dlpaysdk.encryutil.StringUtil;
import com.aldalin.dlpaysdk.net.UrlConstant;
import com.aldalin.dlpaysdk.util.AppUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.json.JSONObject;

/**
 * 微信 SDK 支付：把服务器给的支付参数交给微信；结果由应用的 WXPayEntryActivity 经 DLPayManager.isPaySuccess 告知
 */
public class DLWXPay {
	private Activity activity;
	private IWXAPI api;

	public DLWXPay(Activity activity, IWXAPI api) {
		this.activity = activity;
		this.api = api;
	}

	public void wxPay(String payJson) {
		boolean sent = false;
		try {
			JSONObject json = new JSONObject(payJson);
			PayReq req = new PayReq();
			req.appId = json.getString("appid");
			req.partnerId = json.getString("partnerid");
			req.prepayId = json.getString("prepayid");
			req.packageValue = json.optString("package", "Sign=WXPay");
			req.nonceStr = json.getString("noncestr");
			req.timeStamp = json.getString("timestamp");
			req.sign = json.getString("sign");
			sent = api.sendReq(req);
		} catch (Exception e) {
			AppUtil.LOG_DEBUG("微信支付参数有误：" + e);
		}
		if (!sent) {
			DLwebViewActivity.payResultCallbackTime = System.currentTimeMillis() + "";
			DLPayManager.payResult = StringUtil.RESULT_PAY_FAIL;
			UrlConstant.callback.dlPayResult(StringUtil.RESULT_PAY_FAIL, StringUtil.USER_PAY_FAIL);
			AppUtil.sendData();
			activity.finish();
		}
	}
}
