/*
 * Runs a hosted checkout in a WebView. onCreate reads the amount, pay method and order id from the
 * launching Intent and posts a signed form to the gateway, and the WebViewClient hands the wallet
 * deep link it receives to an external app. Once that app has been launched, isFirst turns false,
 * and the next onResume polls the order status through RestfulClient. Polling stops on success, on
 * an exhausted retry budget or on destruction, and the result goes out through the static callback
 * taken from ChenghePayStatus. The isShowTip and isShowPayFail flags order the two dialogs, so a
 * failure dialog waits until an open confirmation dialog is dismissed.
 */
package com.elvelor.shadowmaker.pay.chenghe;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvelor.shadow.net.RestfulClient;
import com.elvelor.shadow.service.model.app.resp.GetOrderStatusResp;
import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.Config.SystemConfig;
import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.util.VUiKit;
import com.elvelor.shadowmaker.widgets.CustomTipsDialog;

import java.util.Date;

import org.apache.http.util.EncodingUtils;

public class ChenghePayActivity extends AppCompatActivity {

    private WebView mWV_pay;
    private LinearLayout mLL_loadinfo;
    private int price;
    /**
     * True until a wallet deep link has been started; once false, onResume polls for the result
     * and Back asks for confirmation.
     */
    private boolean isFirst=true;
    private String TAG=ChenghePayActivity.class.getSimpleName();
    private boolean isPayByWeiXin=true;
    private String orderName;
    private ChenghePayStatus.ChengheCallBack chengheCallBack;
    private String currentOrderId;
    /**
     * Retry budget for polling; the post-decrement test in onResume lets six non-success checks
     * run before PAY_FAIL is reported.
     */
    private int tryTimes=5;
    /**
     * Set in onDestroy; it ends the polling loop, swallows further navigation and makes late
     * status replies be ignored.
     */
    private boolean isDestroy=false;
    /**
     * Stays 0 until a reply arrives, becomes 1 when the server reports status 1, and becomes 2 for
     * any other status or a non-zero code.
     */
    private int currentStatus;
    /**
     * isShowTip marks the confirmation dialog as open; isShowPayFail records a failure that
     * arrived meanwhile, so it can be shown once that dialog closes.
     */
    private boolean isShowTip=false;
    private boolean isShowPayFail=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chenghe_pay);
        //读取是支付什么 支付的价格
        initData();

        mLL_loadinfo = findViewById(R.id.activity_chenghe_ll);
        mWV_pay = findViewById(R.id.activity_chenghe_pay_wv);
        mWV_pay.getSettings().setJavaScriptEnabled(true);
        mWV_pay.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWV_pay.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // After onDestroy every navigation is swallowed, so a closing activity launches
                // nothing.
                if(isDestroy){
                    return true;
                }
                Log.d("url"," shouldOverride   UrlLoading == "+url);
                Log.i(TAG, "url:" + url);
                // Wallet deep links cannot be loaded by the WebView, so they go to whichever app
                // handles the scheme; returning true keeps the WebView from trying.
                if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi/startapp?")) {
                    // Only the first link launches an app; isFirst stays true when no app was
                    // found, so a later redirect can try again.
                    if (isFirst) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));//url为 weixin://wap/pay?xxxxx
                            startActivity(intent);
                            isFirst = false;
                        } catch (ActivityNotFoundException e2) {
                            Toast.makeText(ChenghePayActivity.this, "请安装最新版！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                handlerLoading(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                handlerLoading(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the page is replaced with a blank one and history is cleared, so
                // Back cannot return to the failed page.
                view.stopLoading();
                view.clearView();
                view.loadUrl("about:blank");
                view.clearHistory();
            }
        });

        // Fields are joined in alphabetical order with the key last. notify_url and return_url
        // both take the WeChat or the default notify URL depending on isPayByWeiXin, and time is
        // Unix seconds.
        String post_data = "body=" + orderName +
                "&ip=" + "127.0.0.1" +
                "&money=" + price +
                "&notify_url=" + ((isPayByWeiXin)?Config.getInstance().getCurrentWXNotifyUrl():Config.getInstance().getCurrentNotifyUrl()) +
                "&pay_type=" + ((isPayByWeiXin) ? "weixinwap" : "aliwap") +
                "&payment_id=" + currentOrderId +
                "&return_url=" + ((isPayByWeiXin)?Config.getInstance().getCurrentWXNotifyUrl():Config.getInstance().getCurrentNotifyUrl()) +
                "&time=" + new Date().getTime() / 1000 +
                "&user_id=" + ChenghePayConfig.USER_ID +
                "&version=" + "1" +
                "&key=" + ChenghePayConfig.KEY;
        // The signature covers the string up to and including the key field; remark is appended
        // after signing, so it lies outside the signature.
        String sign = "&sign=" + ChenghePayConfig.getMd5(post_data);
        String REMARK = "&remark=" + Config.getInstance().getCurrentUserId();
        post_data = post_data + sign + REMARK;

        // The form goes out as a UTF-8 POST body, and the gateway's response page then drives the
        // redirects handled above.
        mWV_pay.postUrl("http://pay.chenghepay.cn/gateway", EncodingUtils.getBytes(post_data, "UTF-8"));
    }

    private void handlerLoading(boolean isShow) {
        if (isShow) {
            findViewById(R.id.activity_chenghe_loadpay_ll).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.activity_chenghe_loadpay_ll).setVisibility(View.GONE);
        }
    }

    /**
     * Reveals the status panel and its button; the button asks the user whether they really did
     * not pay.
     */
    private void showGetOrderStatusInfo() {
        mLL_loadinfo.setVisibility(View.VISIBLE);
        findViewById(R.id.activity_chenghe_bt).setVisibility(View.VISIBLE);
        findViewById(R.id.activity_chenghe_bt).setOnClickListener(view -> {
            showTipDialog();
        });
    }

    /**
     * The first listener closes the activity; the second dismisses the dialog and, if a failure
     * arrived while it was open, shows that failure now.
     */
    private void showTipDialog() {
        CustomTipsDialog customTipsDialog=new CustomTipsDialog(this);
        customTipsDialog.initView(this,"未获取您的支付状态，您确定没有支付吗？","", view -> finish(), view -> {
            customTipsDialog.cancel();
            isShowTip=false;
            if(isShowPayFail){
                showPayFailDialog();
            }
        });
        customTipsDialog.show();
        isShowTip=true;
    }

    private void showPayFailDialog() {
        isShowPayFail=true;
        // While the confirmation dialog is open the failure is only recorded, and the second
        // listener in showTipDialog shows it later.
        if(isShowTip){

        }else{
            CustomTipsDialog customTipsDialog=new CustomTipsDialog(this);
            customTipsDialog.initView(this,"未获取您的支付状态，如您已支付，请联系客服进行处理","", view -> finish(),null);
            customTipsDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "" + isFirst);
        RestfulClient restfulClient=new RestfulClient();
        // Runs only after a wallet app was launched, that is when the user comes back from it;
        // every such resume starts its own polling loop.
        if(!isFirst) {
            mWV_pay.loadUrl("");
            showGetOrderStatusInfo();
            Log.i(TAG, "开始请求订单状态");
            VUiKit.defer().when(() -> {
                // Each pass waits two seconds, requests the order status and then checks
                // currentStatus. The loop ends on success, on an exhausted retry budget or when
                // the activity is destroyed.
                while (!isDestroy && true) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    restfulClient.getWebOrderStatus(SystemConfig.getInstance().getPackageName(),
                            SystemConfig.getInstance().getChannelName(),
                            SystemConfig.getInstance().getImei(),
                            SystemConfig.getInstance().getMac(),
                            currentOrderId, (code, msg, resp) -> {
                                Log.i(TAG,"订单状态"+resp);
                                // Replies that arrive after onDestroy leave currentStatus
                                // unchanged.
                                if(!isDestroy) {
                                    if (code == 0) {
                                        if (((GetOrderStatusResp) resp).status == 1) {
                                            currentStatus = 1;
                                        } else {
                                            currentStatus = 2;
                                        }
                                    } else {
                                        currentStatus = 2;
                                    }
                                }
                            });
                    if(currentStatus==1){
                        chengheCallBack.onPayStatus(ChenghePayStatus.ChengheCallBack.PAYSUCCESS);
                        break;
                    }else{
                        // The post-decrement compares the old value: starting from 5 the checks
                        // see 5, 4, 3, 2, 1 and 0, so PAY_FAIL is sent on the sixth non-success
                        // pass.
                        if(tryTimes--<=0){
                            //弹窗
                            chengheCallBack.onPayStatus(ChenghePayStatus.ChengheCallBack.PAY_FAIL);
                            break;
                        }
                    }
                }
                // Dialogs and finish are posted to the UI thread. A status of 2 shows the failure
                // dialog, while success or a still-unset 0, for example when the loop stopped on
                // destroy, closes the activity.
                runOnUiThread(()->{
                    if(currentStatus==2) {
                        showPayFailDialog();
                    }else{
                        finish();
                    }
                });
            });
        }
    }

    private void initData() {
        // The price is in cents as computed by ChenghePayUtil; 999 is used when the extra is
        // missing, and WeChat is the default method.
        price=getIntent().getIntExtra("price",999);
        isPayByWeiXin = getIntent().getBooleanExtra("isByWeiXin",true);
        orderName=getIntent().getStringExtra("orderName");
        currentOrderId=getIntent().getStringExtra("orderId");
        // Copies the callback that ChenghePayUtil stored just before starting this activity.
        chengheCallBack= ChenghePayStatus.chengheCallBack;
        ((TextView)findViewById(R.id.activity_chenghe_load_desc_tv)).setText(isPayByWeiXin?"正在调用微信支付\n请稍后...":"正在调用支付宝支付\n请稍后...");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once the wallet was launched, Back opens the confirmation dialog instead of closing the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isFirst) {
            showTipDialog();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWV_pay.loadUrl("");
        isDestroy = true;
    }
}
