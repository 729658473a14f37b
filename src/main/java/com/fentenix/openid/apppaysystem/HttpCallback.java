package com.fentenix.openid.apppaysystem;

/**
 * 请求回调
 */
public interface HttpCallback {

	/**
	 * 回调方法
	 */
	public void onResponse(String result);
}
