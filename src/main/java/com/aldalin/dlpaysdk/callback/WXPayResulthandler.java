package com.aldalin.dlpaysdk.callback;

import android.os.Handler;
import android.os.Message;

/**
 * 收到要打开的地址（weixin… / http…）或查询到的支付状态码，交给界面线程处理
 */
public abstract class WXPayResulthandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		WXPayresult(String.valueOf(msg.obj), String.valueOf(msg.what));
	}

	protected abstract void WXPayresult(String msg, String typecode);
}
