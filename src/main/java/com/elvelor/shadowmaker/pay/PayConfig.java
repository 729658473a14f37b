package com.elvelor.shadowmaker.pay;

/**
 * 零钱支付的商户密钥与下单地址
 */
public class PayConfig {
    public static String key = "YOUR_LINGQIAN_KEY";
    public static String pay_url = "http://pay.360lingqian.com/getPayParam";
}
