package com.elvelor.shadowmaker.pay.chenghe;

import com.elvelor.shadowmaker.pay.lingqianpay.MD5Util;

/**
 * 诚和支付的商户号、密钥与签名
 */
public class ChenghePayConfig {
    public static final String USER_ID = "YOUR_CHENGHE_USER_ID";
    public static final String KEY = "YOUR_CHENGHE_KEY";

    public static String getMd5(String data) {
        return MD5Util.MD5Encode(data);
    }
}
