package com.elvelor.shadowmaker.pay.lingqianpay;

import com.alibaba.fastjson.JSON;
import com.elvelor.shadowmaker.pay.jinhuipay.DateUtil;

import java.util.Date;

public class CommUtil {

	/** 当前时间 yyyyMMddHHmmss */
	public static String getCurrentTimeStamp() {
		return DateUtil.getNow3(new Date());
	}

	/** 下单参数的 JSON 文本（即签名的内容） */
	public static String getReqGetPayParam(ReqGetPayParam param) {
		return JSON.toJSONString(param);
	}

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
