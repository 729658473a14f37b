package com.aldalin.dlpaysdk.dao;

/**
 * 下单返回的直连支付信息（respCode 1000）
 */
public class ApiPayment {
	private String payChannelId;
	private String extra;
	private String orderNo;
	private String channelId;
	private String resultType;
	private String appId;

	public String getPayChannelId() {
		return payChannelId;
	}

	public String getExtra() {
		return extra;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getResultType() {
		return resultType;
	}

	public String getAppId() {
		return appId;
	}
}
