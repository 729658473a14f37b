package com.aldalin.dlpaysdk.callback;

/**
 * 支付结果回调: code 为 StringUtil.RESULT_PAY_*（SDK 或网络错误时为 "-1"），msg 为提示文字
 */
public interface DLCallBack {
	void dlPayResult(String code, String msg);
}
