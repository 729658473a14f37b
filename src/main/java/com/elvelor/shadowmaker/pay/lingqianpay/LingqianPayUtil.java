/*
 * Starts an H5 wallet payment with no visible screen. pay stores the caller's callback in
 * WebpayPayStatus and builds an off-screen WebView. A background thread then assembles, signs and
 * posts the pay request, and loads the returned pay_info page into that WebView on the UI thread.
 * The WebView client catches the wallet-app redirect the page issues and hands it to the system as
 * an ACTION_VIEW intent. The singleton holds one WebView at a time: each pay call replaces it and
 * onDestroy releases it.
 */
package com.elvelor.shadowmaker.pay.lingqianpay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.pay.PayConfig;
import com.elvelor.shadowmaker.pay.webpay.WebpayPayStatus;
import com.elvelor.shadowmaker.util.IpUtil;

import java.util.HashMap;
import java.util.Map;

public class LingqianPayUtil {
    /**
     * Created lazily on the first getInstance call and shared afterwards, so the WebView and flags
     * below belong to whichever payment ran last.
     */
    private static LingqianPayUtil instance;
    private String TAG = "LingqianPayUtil";
    private WebView mWV_pay;
    private boolean isDestroy = false;
    /**
     * Limits one payment page to a single wallet-app launch. initWebView resets it for every new
     * payment.
     */
    private boolean isFirst = true;

    public static LingqianPayUtil getInstance() {
        if (instance == null) {
            instance = new LingqianPayUtil();
        }

        return instance;
    }

    /**
     * payChannel picks the notify URL and channelType: 1 is alipay, 2 is weixin, 3 is qqwap. Any
     * other value leaves both unset. Results reach the caller only through the static
     * WebpayPayStatus callback, not a return value.
     */
    public void pay(final int payChannel, final float price, final Activity context, final String orderid,
                    final String orderName, final String orderDesc, WebpayPayStatus.WebpayCallBack webpayCallBack) {
        // Stored statically so the background thread below, and any other code that reads
        // WebpayPayStatus, reports to this caller.
        WebpayPayStatus.webpayCallBack = webpayCallBack;
        WebpayPayStatus.payWay = 18;
        Config.getInstance().setCurrentOrderId(orderid);
        Log.i(TAG, "请求的订单号:" + orderid);
        isDestroy = false;
        // Must run here on the calling UI thread before the worker starts, because the worker's
        // UI-thread runnable later loads a URL into mWV_pay.
        initWebView(context);
        new Thread() {
            @Override
            public void run() {
                ReqGetPayParam param = new ReqGetPayParam();
                param.setComp_id("YOUR_COMP_ID");
                param.setProd_id("YOUR_PROD_ID");
                // The order number sent to the gateway is user id, underscore, order id. For
                // example, user "42" and order "A7" give "42_A7".
                param.setPo_num(Config.getInstance().getCurrentUserId() + "_" + orderid);
                param.setVersion("1.0");
                param.setSourceType("H5");
                switch (payChannel) {
                    case 1:
                        param.setNotify_url(Config.getInstance().getCurrentNotifyUrl());
                        break;
                    case 2:
                        param.setNotify_url(Config.getInstance().getCurrentWXNotifyUrl());
                        break;
                    case 3:
                        param.setNotify_url(Config.getInstance().getCurrentQQNotifyUrl());
                        break;
                }
                param.setReturn_url(Config.getInstance().getCurrentPayCallBackUrl());
                param.setTime_stamp(CommUtil.getCurrentTimeStamp());
                String pay_content = "";
                JSONObject js = new JSONObject();
                try {
                    switch (payChannel) {
                        case 1:
                            js.put("channelType", "alipay");
                            break;
                        case 2:
                            js.put("channelType", "weixin");
                            break;
                        case 3:
                            js.put("channelType", "qqwap");
                            break;
                    }

                    // amount in cents
                    js.put("money", "" + (int) Math.round(Double.valueOf("" + price).doubleValue() * 100.0));
                    js.put("body", orderName);
                    js.put("userId", Config.getInstance().getCurrentUserId());
                    js.put("userIp", IpUtil.getIp());
                    js.put("userSourceType", "Android");
                    js.put("userTel", "");
                    js.put("userName", "");
                    js.put("userImei", "");
                    js.put("userMac", "");
                    js.put("channelCode", "");
                    js.put("serIp", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pay_content = js.toString();
                param.setPay_content(pay_content);
                try {
                    // Serialization, signing, posting and parsing below share one catch, so a
                    // failure in any of them is reported as PAY_FAIL.
                    String reqPayParam = CommUtil.getReqGetPayParam(param);

                    // The signature is the uppercase MD5 of the serialized parameters joined to
                    // the shared key with "|", as computed in MD5SignUtil.createSign.
                    String sign = MD5SignUtil.createSign(reqPayParam, PayConfig.key);
                    String reqParam = "param=" + reqPayParam + "&sign=" + sign;
                    System.out.println("请求参数：" + reqParam);
                    //发起请求
                    String resParam = HttpKit.post(PayConfig.pay_url, reqParam);
                    System.out.println("返回参数：" + resParam);
                    if (!CommUtil.isEmpty(resParam)) {
                        JSONObject res_js = JSON.parseObject(resParam);
                        String ret_code = res_js.getString("ret_code");
                        // Only ret_code "0000" leads to loading the pay page. Other codes and
                        // empty responses take no further step here.
                        if ("0000".equals(ret_code)) {
                            String pay_info = res_js.getJSONObject("ret_content").getString("pay_info");
                            System.out.println("支付参数：" + pay_info);
                            // WebView calls must happen on the UI thread, so the page load is
                            // posted back from this worker.
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(TAG, "打开地址" + pay_info);
                                    Map<String, String> head = new HashMap<>();
                                    // A Referer header goes with the pay page request.
                                    head.put("Referer", "http://pay.360lingqian.com");
                                    mWV_pay.loadUrl(pay_info, head);
                                }
                            });

                        }
                    }

                } catch (Exception e) {
                    // Invoked on the worker thread, not the UI thread, so the callback must switch
                    // threads itself before touching views.
                    WebpayPayStatus.webpayCallBack.onPayStatus(WebpayPayStatus.webpayCallBack.PAY_FAIL,
                            "网络异常，请重试");
                    System.out.println(e.getMessage());
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Blanks the page and drops the reference so the singleton no longer holds the Activity-bound
     * WebView; the next pay call creates a new one.
     */
    public void onDestroy() {
        if (mWV_pay != null) {
            mWV_pay.loadUrl("");
            mWV_pay = null;
        }

        isDestroy = true;
    }

    private void initWebView(final Context context) {
        // Reset here so each new payment page can launch a wallet app once.
        isFirst = true;
        mWV_pay = new WebView(context);
        WebSettings settings = mWV_pay.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWV_pay.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isOverRide;
                Log.d("url", " shouldOverride   UrlLoading == " + url);
                Log.i(TAG, "url:" + url);
                // Wallet deep links cannot load inside a WebView. Returning true for them stops
                // the WebView from trying, and the link is handed to the installed app instead.
                if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays:")) {
                    // Repeat redirects to a wallet scheme on the same page are swallowed after the
                    // first successful launch.
                    if (isFirst)

                    {
                        try {
                            final Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            context.startActivity(intent);
                            // Cleared only after startActivity succeeds, so if no app handles the
                            // link, a later redirect can try again.
                            isFirst = false;
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, "请安装最新版！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    isOverRide = true;
                } else {
                    isOverRide = super.shouldOverrideUrlLoading(view, url);
                }
                return isOverRide;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Stops, blanks and clears history so the failed page stays off screen and off the
                // back stack.
                view.stopLoading();
                view.clearView();
                view.loadUrl("about:blank");
                view.clearHistory();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error aborts the load rather than proceeding.
                handler.cancel();
            }
        });
    }
}
