package com.elvelor.shadowmaker.pay.webpay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elvelor.shadow.net.BaseUrl;
import com.elvelor.shadow.service.model.App;
import com.elvelor.shadow.service.model.User;
import com.elvelor.shadow.service.model.app.req.WebPayReq;
import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.Config.SystemConfig;

/**
 * 网页支付：后台支付网关的页面在不显示的 WebView 中打开，由它转到支付宝、微信或 QQ；
 * 回到主界面后由 CheckPayThread 查询订单状态，结果交给 WebpayPayStatus.webpayCallBack
 */
public class WebpayPayUtil {
    private static final String TAG = "WebpayPayUtil";
    private Activity activity;
    private WebView mWV_pay;
    private boolean isHasPay = false;

    public WebpayPayUtil(Activity activity) {
        this.activity = activity;
    }

    public void pay(boolean isPayByWeiXin, float price, String orderNo, String orderName, String orderDesc,
                    WebpayPayStatus.WebpayCallBack webpayCallBack) {
        pay(isPayByWeiXin, false, price, orderNo, orderName, orderDesc, webpayCallBack);
    }

    public void pay(boolean isPayByWeiXin, boolean isPayByQQ, float price, String orderNo, String orderName,
                    String orderDesc, WebpayPayStatus.WebpayCallBack webpayCallBack) {
        WebpayPayStatus.webpayCallBack = webpayCallBack;
        WebpayPayStatus.payWay = 0;
        Config.getInstance().setCurrentOrderId(orderNo);
        WebPayReq webPayReq = new WebPayReq();
        webPayReq.user = new User();
        webPayReq.user.imei = SystemConfig.getInstance().getImei();
        webPayReq.user.mac = SystemConfig.getInstance().getMac();
        webPayReq.app = new App();
        webPayReq.app.appPackageName = SystemConfig.getInstance().getPackageName();
        webPayReq.app.channelName = SystemConfig.getInstance().getChannelName();
        webPayReq.money = Double.valueOf(price + "");
        webPayReq.orderSerialNumber = orderNo;
        webPayReq.payGatewayVersionCode = Config.getInstance().getpayGatewayVersionCode();
        webPayReq.payType = isPayByQQ ? 3 : (isPayByWeiXin ? 2 : 1);
        mWV_pay = new WebView(activity);
        mWV_pay.getSettings().setJavaScriptEnabled(true);
        mWV_pay.getSettings().setDomStorageEnabled(true);
        mWV_pay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "url:" + url);
                if (url.startsWith("intent://dl/business")) {
                    url = "weixin" + url.substring(6);
                } else if (!(url.startsWith("weixin://") || url.startsWith("alipays:")
                        || url.startsWith("alipayqr://platformapi") || url.startsWith("mqqapi://forward/url"))) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                if (!isHasPay) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        isHasPay = true;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "请安装最新版！", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        });
        mWV_pay.postUrl(BaseUrl.PAY_URL, ("data=" + new Gson().toJson(webPayReq)).getBytes());
    }
}
