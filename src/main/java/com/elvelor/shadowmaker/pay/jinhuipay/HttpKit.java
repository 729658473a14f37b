package com.elvelor.shadowmaker.pay.jinhuipay;

import java.io.IOException;

public class HttpKit {

	/** POST 一段 JSON，返回应答正文；连不上或应答不是 200 时为 null */
	public static String post2(String url, String json) {
		try {
			return com.elvelor.shadowmaker.pay.lingqianpay.HttpKit.post(url, json, "application/json;charset=UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
