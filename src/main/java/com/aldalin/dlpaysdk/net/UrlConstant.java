package com.aldalin.dlpaysdk.net;

import com.aldalin.dlpaysdk.callback.DLCallBack;

public class UrlConstant {
	/** 当前支付的结果回调 */
	public static DLCallBack callback;
	/** 调试日志开关 */
	public static boolean isDebug = false;
}
