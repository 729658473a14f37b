/*
 * A screen that runs one payment through a web pay gateway and returns the outcome to its caller.
 * onCreate reads the order from the launch intent and posts it as JSON to the gateway inside a
 * WebView. The WebView client opens wallet-app deep links from the gateway page through the
 * system, at most once. When the user comes back from the wallet, onResume starts
 * CheckPayForCheckoutThread to poll the order. Its answer is returned with setResult(95271) and
 * the screen finishes. The flags isHasPay, isFirst and isDestroy carry this sequence across the
 * lifecycle callbacks.
 */
package com.elvelor.shadowmaker.pay.webpay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elvelor.shadow.service.model.App;
import com.elvelor.shadow.service.model.User;
import com.elvelor.shadow.service.model.app.req.WebPayReq;
import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.Config.SystemConfig;
import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.util.CheckPayForCheckoutThread;
import com.elvelor.shadowmaker.widgets.CustomTipsDialog;

public class WebpayActivity extends AppCompatActivity {

    private String price;
    private String currentOrderId;
    private int payType;
    private String orderName;
    private CheckPayForCheckoutThread checkPayForCheckoutThread;

    private WebView mWV_pay;
    private RelativeLayout mRL_loadinfo;
    /**
     * True until the first onResume, which follows onCreate, so that resume does not start a
     * status check.
     */
    private boolean isFirst = true;
    /**
     * Set once a wallet app has been launched. It blocks further launches and changes what the
     * back key does.
     */
    private boolean isHasPay = false;

    private String TAG = "WebpayActivity";
    private int currentStatus;
    private boolean isDestroy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_pay);
        initData();
        mRL_loadinfo = findViewById(R.id.setting_app_load_rl);
        mWV_pay = findViewById(R.id.activity_web_pay_wv);
        WebSettings settings = mWV_pay.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWV_pay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isOverRide = true;
                // After onDestroy every URL is reported as handled, so the WebView loads nothing.
                if (!isDestroy) {
                    Log.d("url", " shouldOverride   UrlLoading == " + url);
                    Log.i(TAG, "url:" + url);
                    if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays:")
                            || url.startsWith("alipayqr://platformapi")
                            || url.startsWith("mqqapi://forward/url")) {
                        // Only the first wallet link starts an app; later ones are still consumed
                        // by returning true.
                        if (!isHasPay) {
                            try {
                                final Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                                isHasPay = true;
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(WebpayActivity.this, "请安装最新版！", Toast.LENGTH_SHORT).show();
                            }
                        }
                        isOverRide = true;

                    } else if (url.startsWith("intent://dl/business")) {
                        if (!isHasPay) {
                            try {
                                // rewrite the intent:// scheme into a weixin:// link
                                String aurl = "weixin" + url.substring(6, url.length());
                                final Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(aurl));
                                startActivity(intent);
                                isHasPay = true;
                            } catch (Exception e) {
                                Log.i(TAG, "未找到activity");
                            }
                        }
                    } else {

                        // The toast is shown, but the URL still goes to the default handling.
                        if (url.startsWith("shaker://load?code=")) {
                            Toast.makeText(WebpayActivity.this, "请求异常", Toast.LENGTH_SHORT).show();
                        }
                        isOverRide = super.shouldOverrideUrlLoading(view, url);
                    }

                }
                return isOverRide;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The loading layer is shown while a page loads and hidden on finish.
                handlerLoading(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                handlerLoading(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Stops and blanks the failed page and clears history, so back does not return to
                // it.
                view.stopLoading();
                view.clearView();
                view.loadUrl("about:blank");
                view.clearHistory();
            }
        });
        WebPayReq webPayReq = new WebPayReq();
        User user = new User();
        user.imei = SystemConfig.getInstance().getImei();
        user.mac = SystemConfig.getInstance().getMac();
        webPayReq.user = user;
        App app = new App();
        app.appPackageName = SystemConfig.getInstance().getPackageName();
        app.channelName = SystemConfig.getInstance().getChannelName();
        webPayReq.app = app;
        // price comes in as a string such as "12.5" because WebPayForCheckoutUtil turns the float
        // into a string; it is parsed back to a double here.
        webPayReq.money = Double.valueOf(price);
        webPayReq.orderSerialNumber = currentOrderId;
        webPayReq.payGatewayVersionCode = Config.getInstance().getpayGatewayVersionCode();
        webPayReq.payType = payType;
        // The gateway receives one form field, data, holding the Gson JSON of the request, sent as
        // the body of a WebView POST.
        String postData = "data=" + new Gson().toJson(webPayReq);
        Log.i(TAG, "发送的数据：" + postData);
        mWV_pay.postUrl("http://203.0.113.10/shadow/app/payGateway", postData.getBytes());
    }

    private void handlerLoading(boolean isShow) {
        if (isShow) {
            findViewById(R.id.activity_web_loadpay_ll).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.activity_web_loadpay_ll).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling whenever the screen leaves the foreground; the next onResume starts a new
        // thread.
        if (checkPayForCheckoutThread != null)
            checkPayForCheckoutThread.stopThread();
    }

    private void showGetOrderStatusInfo() {
        mRL_loadinfo.setVisibility(View.VISIBLE);
    }

    private boolean isShowTip = false;
    private boolean isShowPayFail = false;

    /**
     * Confirm finishes the screen with no result set. Cancel dismisses the dialog and, if a
     * failure notice was asked for meanwhile, shows it then.
     */
    private void showTipDialog() {
        final CustomTipsDialog customTipsDialog = new CustomTipsDialog(this);
        customTipsDialog.initView(this, "未获取您的支付状态，您确定没有支付吗？", "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customTipsDialog.cancel();
                isShowTip = false;
                if (isShowPayFail)
                    showPayFailDialog();
            }
        });
        customTipsDialog.show();
        isShowTip = true;

    }

    /**
     * The request is recorded first. The dialog shows now only when no tip dialog is open;
     * otherwise the tip's cancel handler shows it later.
     */
    private void showPayFailDialog() {
        isShowPayFail = true;
        if (!isShowTip) {
            final CustomTipsDialog customTipsDialog = new CustomTipsDialog(this);
            customTipsDialog.initView(this, "未获取您的支付状态，如您已支付，请联系客服进行处理", "", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }, null);
            customTipsDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, isFirst + "");
        if (isFirst) {
            isFirst = false;
        } else {
            // isFirst is already false in this branch, so this condition does not hold and the
            // else part runs.
            if (isFirst && currentOrderId.equals("")) {

            } else {
                // Every resume after the first, such as returning from the wallet app, shows the
                // status overlay and starts a new poll for the order.
                showGetOrderStatusInfo();
                checkPayForCheckoutThread = new CheckPayForCheckoutThread();
                checkPayForCheckoutThread.startCheck(currentOrderId, new CheckPayForCheckoutThread.PayResultListener() {
                    @Override
                    public void onPayResult(final boolean isSuccess) {
                        // The listener may run off the UI thread, so building the result and
                        // finishing are posted to it.
                        WebpayActivity.this.runOnUiThread(() -> {
                            Intent intent = new Intent();
                            intent.putExtra("orderId", currentOrderId);
                            intent.putExtra("price", price);
                            if (isSuccess) {
                                intent.putExtra("isSuccess", true);
                                intent.putExtra("errorMessage", "");
                            } else {
                                intent.putExtra("isSuccess", false);
                                intent.putExtra("errorMessage", "支付失败");
                            }
                            // The caller receives orderId, price, isSuccess and errorMessage under
                            // result code 95271.
                            setResult(95271, intent);
                            finish();
                        });
                    }
                });
            }
        }
    }

    private void initData() {
        price = getIntent().getStringExtra("price");
        // payType defaults to 1 when missing; the string extras are null when the launcher did not
        // set them.
        payType = getIntent().getIntExtra("payType", 1);
        orderName = getIntent().getStringExtra("orderName");
        currentOrderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //未调起支付前直接返回
            if (isHasPay) {
                showTipDialog();
                isBack = true;
            } else {
                isBack = super.onKeyDown(keyCode, event);
            }
        } else {
            isBack = super.onKeyDown(keyCode, event);
        }
        return isBack;
    }

    @Override
    protected void onDestroy() {
        // The WebView is blanked and destroyed, and isDestroy is set so any late navigation
        // callback is treated as handled.
        super.onDestroy();
        mWV_pay.loadUrl("");
        mWV_pay.destroy();
        isDestroy = true;
    }
}
