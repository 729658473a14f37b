/*
 * Starts a payment in a WebView that is never attached to a layout in this class. pay stores the
 * callback and order id and creates a fresh WebView. A worker thread then builds a JSON order,
 * Base64-encodes it, signs it with MD5 and posts it to the gateway. When the reply has resultCode
 * "200", the decoded payInfo address is loaded on the UI thread. The WebViewClient catches wallet
 * deep links and launches the matching app once per pay call, or reports failure when the page
 * redirects to the shaker scheme.
 */
package com.elvelor.shadowmaker.pay.jinhuipay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.pay.lingqianpay.MD5Util;
import com.elvelor.shadowmaker.pay.webpay.WebpayPayStatus;
import com.elvelor.shadowmaker.util.IpUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 金汇支付
 */

public class JinHuiPayUtil {
    /**
     * Created lazily by getInstance; every pay call goes through this one object and so shares
     * mWV_pay and isFirst.
     */
    private static JinHuiPayUtil instance;
    private String TAG = JinHuiPayUtil.class.getSimpleName();
    private WebView mWV_pay;
    private boolean isDestroy = false;
    /**
     * True until a deep link has launched an app; initWebView resets it for every pay call.
     */
    private boolean isFirst = true;

    public static JinHuiPayUtil getInstance() {
        if (instance == null) {
            instance = new JinHuiPayUtil();
        }
        return instance;
    }

    public void pay(final int payChannel, final float price,final Activity context, final String orderNo,
                    final String orderName, final String orderDesc, WebpayPayStatus.WebpayCallBack callBack) {
        WebpayPayStatus.webpayCallBack = callBack;
        WebpayPayStatus.payWay = 24;
        Config.getInstance().setCurrentOrderId(orderNo);
        Log.i(TAG, "请求的订单号:" + orderNo);
        isDestroy = false;
        // The WebView is created before the worker thread starts, so it exists by the time the
        // response is handled.
        initWebView(context);
        new Thread() {
            @Override
            public void run() {
                String timestamp = DateUtil.getNow3(new Date());
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("outOrderId", orderNo);
                map.put("subject", orderName);
                map.put("body", orderDesc);
                // Amount in cents. price + "" gives the float's short decimal text, so 9.9f
                // becomes 9.9; times 100 is 990.0000000000001 as a double, and Math.round yields
                // 990.
                map.put("amount", (int) Math.round(Double.valueOf(price + "") * 100));
                map.put("clientIp", IpUtil.getIp());
                // 1 = Alipay, 2 = WeChat, 3 = QQ
                switch (payChannel){
                    case 1:
                        map.put("notifyUrl",Config.getInstance().getCurrentNotifyUrl());
                        break;
                    case 2:
                        map.put("notifyUrl",Config.getInstance().getCurrentWXNotifyUrl());
                        break;
                    case 3:
                        map.put("notifyUrl",Config.getInstance().getCurrentQQNotifyUrl());
                        break;
                }
                switch (payChannel){
                    case 1:
                        map.put("source", "alipay");
                        break;
                    case 2:
                        map.put("source", "wxpay");
                        break;
                    case 3:
                        map.put("source", "tenpay");
                        break;
                }
                map.put("mchAppName", orderName);
                map.put("deviceInfo", "AND_WAP");
                map.put("mchAppId", "http://www.merchant.example");
                map.put("pageUrl", Config.getInstance().getCurrentPayCallBackUrl());
                map.put("attach", Config.getInstance().getCurrentUserId());
                Log.i(TAG, "data:" + new Gson().toJson(map));
                // The order JSON travels Base64-encoded as the data field. The signature is the
                // upper-case MD5 of data, mchId and timestamp in that order, with the key
                // appended.
                String data = Base64.encode(new Gson().toJson(map).getBytes());
                String signature = MD5Util.MD5Encode("data="
                        + data
                        + "&mchId=" + "YOUR_MCH_ID"
                        + "&timestamp=" + timestamp
                        + "&key=" + "YOUR_MCH_KEY").toUpperCase();
                // The request body is a JSON object with exactly these four fields.
                Map<String, String> reqMap = new HashMap<String, String>();
                reqMap.put("mchId", "YOUR_MCH_ID");
                reqMap.put("signature", signature);
                reqMap.put("timestamp", timestamp);
                reqMap.put("data", data);
                Log.i(TAG, "请求数据:" + new Gson().toJson(reqMap));
                String result = HttpKit.post2("http://order.sanppay.com/api/wappay", new Gson().toJson(reqMap));
                Log.i(TAG, "响应数据:" + result);
                // Gson parses the reply into a plain map. A null map or any resultCode other than
                // the string "200" ends the attempt without loading a page or calling the
                // callback.
                final Map<String, String> mapResult = new Gson().fromJson(result, HashMap.class);
                if (mapResult != null && mapResult.get("resultCode") == null) {
                }
                if (mapResult != null && "200".equals(mapResult.get("resultCode"))) {
                    // The reply's data field is Base64 JSON holding payInfo, the address the
                    // WebView is to open.
                    final String resultData = new String(Base64.decode(mapResult.get("data")));
                    final String pay_info = (String) new Gson().fromJson(resultData, HashMap.class).get("payInfo");
                    // WebView calls belong on the UI thread, so the load is posted there; the
                    // Referer header names the merchant site.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "打开地址" + pay_info);
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("Referer", "http://www.merchant.example");
                            mWV_pay.loadUrl(pay_info, hashMap);
                        }
                    });
                }
                super.run();
            }
        }.start();
    }

    /**
     * Blanks and drops the WebView; a later pay call creates a new one through initWebView.
     */
    public void onDestroy() {
        if (mWV_pay != null) {
            mWV_pay.loadUrl("");
            mWV_pay = null;
        }
        isDestroy = true;
    }

    private void initWebView(final Context context) {
        isFirst = true;
        mWV_pay = new WebView(context);
        mWV_pay.getSettings().setJavaScriptEnabled(true);
        mWV_pay.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWV_pay.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the page is blanked and history cleared.
                view.stopLoading();
                view.clearView();
                view.loadUrl("about:blank");
                view.clearHistory();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("url", " shouldOverride   UrlLoading == " + url);
                Log.i(TAG, "url:" + url);
                // Wallet schemes cannot be shown in a WebView, so the link goes to an external app
                // through ACTION_VIEW, at most once per pay call, and returning true cancels the
                // in-WebView load. A missing app shows a toast and leaves isFirst true, so a later
                // link can retry.
                if (url.startsWith("weixin://wap/pay?")
                        || url.startsWith("alipays:")
                        || url.startsWith("alipayqr://platformapi")
                        || url.startsWith("mqqapi://forward/url")) {
                    if (isFirst) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            context.startActivity(intent);
                            isFirst = false;
                        } catch (ActivityNotFoundException e2) {
                            Toast.makeText(context, "请安装最新版！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    return true;
                }
                if (url.startsWith("intent://dl/business")) {
                    if (isFirst) {
                        try {
                            String aurl = "weixin" + url.substring(6, (url.length()));
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(aurl));
                            context.startActivity(intent);
                            isFirst = false;
                        } catch (Exception e) {
                            Log.i(TAG, "未找到activity");
                        }
                    }
                    return true;
                }
                // A redirect to the shaker scheme reports failure with code 1 through the stored
                // callback, and the load then continues through the default handling.
                if(url.startsWith("shaker://load?code=")){
                    WebpayPayStatus.webpayCallBack.onPayStatus(1, "支付失败，请重试");
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        });
    }
}
