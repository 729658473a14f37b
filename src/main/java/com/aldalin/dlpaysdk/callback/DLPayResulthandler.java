package com.aldalin.dlpaysdk.callback;

import android.os.Handler;
import android.os.Message;

/**
 * 收到支付渠道（支付宝、百度钱包）的结果消息：obj 为 StringUtil.RESULT_PAY_* 的值
 */
public abstract class DLPayResulthandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		dlPayresult(String.valueOf(msg.obj), String.valueOf(msg.what));
	}

	protected abstract void dlPayresult(String code, String typecode);
}
