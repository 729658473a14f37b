package com.aldalin.dlpaysdk.encryutil;

import com.aldalin.dlpaysdk.adapter.DLJsonHelper;
import com.aldalin.dlpaysdk.dao.DLOrder;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 订单签名：非空字段按键名排序拼成 k=v&k=v，末尾加 &key=appkey，取 MD5
 */
public class SignatureUtil {

	public static String doSign(String appkey, DLOrder order) throws Exception {
		JSONObject json = DLJsonHelper.toJSON(order);
		List<String> keys = new ArrayList<String>();
		for (Iterator<String> it = json.keys(); it.hasNext(); ) {
			keys.add(it.next());
		}
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			String value = json.optString(key);
			if (!"signature".equals(key) && value.length() > 0) {
				sb.append(key).append('=').append(value).append('&');
			}
		}
		sb.append("key=").append(appkey);
		byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("utf-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
