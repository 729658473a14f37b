package com.aldalin.dlpaysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.aldalin.dlpaysdk.net.HttpsHandler;
import com.baidu.wallet.api.BaiduWallet;
import com.elvelor.shadowmaker.pay.PayTests;
import com.sun.net.httpserver.HttpServer;
import com.zwxpay.android.h5_library.manager.CheckOderManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import stubs.DLPaySite;
import stubs.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The direct pay ways of the cloud pay SDK, as DLPayManager starts NoViewActivity for a respCode 1000 order; its cashier page and HTTP handler. */
@RunWith(RobolectricTestRunner.class)
public class NoViewActivityTest {

    private StandInServer server;
    private final AtomicReference<String> answer = new AtomicReference<>();
    private Activity host;
    private String channelId = "";

    @Before
    public void setUp() throws Exception {
        server = PayTests.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // a pay starts with its order; the order service has no stand-in, so it is answered "-1" first
        DLPayManager.getInstance(host, "app1").startDLPaysdk("key1", "开通分身", 990, "开通分身", "m1", "", "", "", "",
                "wechat", (code, msg) -> answer.set(code + " " + msg));
        PayTests.await(answer::get, 30);
    }

    @After
    public void tearDown() {
        PayTests.stop(server);
    }

    private NoViewActivity start(String payChannelId, String resultType, String extra, String orderNo) {
        return controller(payChannelId, resultType, extra, orderNo).get();
    }

    private ActivityController<NoViewActivity> controller(String payChannelId, String resultType, String extra, String orderNo) {
        answer.set(null);
        Bundle bundle = new Bundle();
        bundle.putString("payChannelId", payChannelId);
        bundle.putString("extra", extra);
        bundle.putString("orderNo", orderNo);
        bundle.putString("channelId", channelId);
        bundle.putString("resultType", resultType);
        bundle.putString("appId", "wx1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoViewActivity.class).putExtra("bundle", bundle);
        return Robolectric.buildActivity(NoViewActivity.class, intent).setup();
    }

    /** The cashier page, as DLPayManager opens it for a respCode 200 order. */
    private DLwebViewActivity cashier() {
        answer.set(null);
        Bundle bundle = new Bundle();
        bundle.putString("cashUrl", "https://cashier.example/pay");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DLwebViewActivity.class).putExtra("bundle", bundle);
        return Robolectric.buildActivity(DLwebViewActivity.class, intent).setup().get();
    }

    private static WebView webViewOf(Activity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** WeChat's link opens for a result; on return the SDK asks the result service. */
    private String payByWeChat(String orderNo) throws Exception {
        NoViewActivity activity = start("wechat", "0", "weixin://wap/pay?prepayid=" + orderNo, orderNo);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("weixin://wap/pay?prepayid=" + orderNo, opened.intent.getDataString());
        assertEquals(11, opened.requestCode);
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        return PayTests.await(answer::get, 30);
    }

    @Test
    public void weChatIsAnsweredByTheResultService() throws Exception {
        installWeChat();
        assertEquals("-1 支付失败", payByWeChat("n1"));
        server.site(DLPaySite.class).orders.put("n2", "paid");
        assertEquals("0 支付成功", payByWeChat("n2"));
        PayTests.refuse(server);
        assertEquals("-1 支付失败", payByWeChat("n3"));
    }

    @Test
    public void weChatWithoutTheAppFails() {
        NoViewActivity activity = start("wechat", "0", "weixin://wap/pay?prepayid=n4", "n4");
        assertEquals("-1 未发现有效应用", answer.get());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alipayAndBaiduWalletAnswerThroughTheirSdks() throws Exception {
        start("alipay", "1", "order=a1", "a1");
        assertEquals("-1 支付失败", PayTests.await(answer::get, 30));
        PayTask.ORDERS.put("order=a2", "paid");
        start("alipay", "1", "order=a2", "a2");
        assertEquals("0 支付成功", PayTests.await(answer::get, 30));

        start("bfb", "", "order=b1", "b1");
        assertEquals("1 支付取消", PayTests.await(answer::get, 30));
        BaiduWallet.ORDERS.put("order=b2", "paid");
        start("bfb", "", "order=b2", "b2");
        assertEquals("0 支付成功", PayTests.await(answer::get, 30));
    }

    @Test
    public void aZwxPaymentLeftWithTheBackKeyLetsTheNextOneBeChecked() {
        installWeChat();
        NoViewActivity first = start("wechat", "0", "https://zwx.example/h5?prepay_id=p1&type=h5", "z1");
        first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("1 支付取消", answer.get());

        CheckOderManager.ORDERS.put("p2", "paid");
        controller("wechat", "0", "https://zwx.example/h5?prepay_id=p2&type=h5", "z2").pause().resume();
        assertEquals("0 支付成功", answer.get());
    }

    @Test
    public void aMalformedWeChatOrderFailsThePayment() {
        installWeChat();
        channelId = "0000000059";
        NoViewActivity activity = start("wechat", "1", "{\"status\":", "w1");
        assertEquals("-1 支付失败", answer.get());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAppLinkWithoutItsAppFailsThePayment() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        NoViewActivity qq = start("4000000001", "0", "https://qpay.example/h5?order=q1", "q1");
        shadowOf(Looper.getMainLooper()).idle();
        WebView view = webViewOf(qq);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mqqapi://forward/url?order=q1"));
        assertEquals("-1 应用异常", answer.get());

        view = webViewOf(cashier());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "alipays://platformapi/startapp?order=c1"));
        assertEquals("-1 应用异常", answer.get());
    }

    @Test
    public void theCashierPageAlertIsAnsweredAndItsNoticeShownFromTheBridge() throws Exception {
        WebView view = webViewOf(cashier());
        AtomicBoolean answered = new AtomicBoolean();
        assertTrue(shadowOf(view).getWebChromeClient().onJsAlert(view, "https://cashier.example/pay", "hi",
                new JsResult(result -> answered.set(true))));
        assertTrue(answered.get());

        Object bridge = shadowOf(view).getJavascriptInterface("dopay");
        Method callback = bridge.getClass().getMethod("callback", String.class, String.class);
        callback.setAccessible(true);
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread javaScript = new Thread(() -> {
            try {
                callback.invoke(bridge, "3", "请稍候");
            } catch (Throwable e) {
                thrown.set(e);
            }
        });
        javaScript.start();
        javaScript.join();
        assertNull(thrown.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请稍候", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theSdkHandlerSendsJsonAsItIsUnloggedAndAnswersAFailedPost() throws Exception {
        AtomicReference<String> sent = new AtomicReference<>();
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            for (int b; (b = in.read()) >= 0; ) {
                body.write(b);
            }
            sent.compareAndSet(null, body.toString("UTF-8") + " as " + exchange.getRequestHeaders().getFirst("Content-Type"));
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        site.start();
        System.setProperty("http.nonProxyHosts", "127.0.0.1");
        String url = "http://127.0.0.1:" + site.getAddress().getPort() + "/order";
        List<String> errors = new CopyOnWriteArrayList<>();
        HttpsHandler handler = new HttpsHandler() {
            @Override
            public void onHttpError(Message msg) {
                errors.add(msg.obj.toString());
            }
        };
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true, "UTF-8"));
        try {
            handler.getHttpsResponse(host, url, "{\"orderNo\":\"s1\"}");
            PayTests.await(() -> errors.isEmpty() ? null : errors, 30);
        } finally {
            System.setErr(err);
        }
        assertEquals("{\"orderNo\":\"s1\"} as application/json", sent.get());
        assertFalse(printed.toString("UTF-8").contains("\"orderNo\""));

        errors.clear();
        handler.postHttp(host, url, "", null, null, null);
        assertEquals("[系统维护中, 请稍后重试]", String.valueOf(PayTests.await(() -> errors.isEmpty() ? null : errors, 30)));
        site.stop(0);
    }
}
