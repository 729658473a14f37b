/*
 * Collects the base addresses for the app's own server and the outside services it queries.
 * PAY_URL repeats BASE_URL's host, so a host change must edit both lines.
 */
package com.elvelor.shadow.net;

public interface BaseUrl {
    String BASE_URL = "http://203.0.113.10/shadow/";
    String BASE_URL_TAOBAO_IP = "http://ip.taobao.com/";
    String BASE_URL_LINGQIAN_PAY = "https://mclient.alipay.com/";
    String BASE_URL_JINHUI_PAY = "http://order.sanppay.com/";
    String BASE_URL_ZHANGLING = "http://www.palmf.cn/sdk/v1.0/payOrderResult/";
    String PAY_URL = "http://203.0.113.10/shadow/app/payGateway";
}
