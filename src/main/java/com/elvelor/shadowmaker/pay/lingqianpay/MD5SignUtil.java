/*
 * Builds and verifies request signatures as the uppercase MD5 hex of content + "|" + key, via
 * MD5Util.
 */
package com.elvelor.shadowmaker.pay.lingqianpay;

public class MD5SignUtil {
	/**
	 * Returns true only when the recomputed signature equals sign exactly, case included.
	 */
	public static boolean checkSign(String content, String key, String sign){

		String signTemp=MD5Util.MD5Encode(content+"|"+key).toUpperCase();

		if(signTemp.equals(sign)){
			return true;
		}

		return false;
	}

	public static String createSign(String content,String key){

		return MD5Util.MD5Encode(content+"|"+key).toUpperCase();
	}

	public static void main(String[] args) {
		System.out.println(createSign("123456","123"));
	}
}
