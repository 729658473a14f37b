package com.aldalin.dlpaysdk.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.aldalin.dlpaysdk.callback.DLPayResulthandler;
import com.aldalin.dlpaysdk.encryutil.StringUtil;

import java.util.Map;

/**
 * 支付宝 SDK 支付：在子线程调起，结果（9000 成功、8000/6004 处理中、6001 取消，其余失败）交给 handler
 */
public class DLAlipay {
	private Activity activity;
	private DLPayResulthandler handler;

	public DLAlipay(Activity activity, DLPayResulthandler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void aliPay(final String orderInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
				String status = result.get("resultStatus");
				String code;
				if ("9000".equals(status)) {
					code = StringUtil.RESULT_PAY_SUCCESS;
				} else if ("8000".equals(status) || "6004".equals(status)) {
					code = StringUtil.RESULT_PAY_ING;
				} else if ("6001".equals(status)) {
					code = StringUtil.RESULT_PAY_CANCLE;
				} else {
					code = StringUtil.RESULT_PAY_FAIL;
				}
				handler.sendMessage(handler.obtainMessage(1, code));
			}
		}).start();
	}
}
