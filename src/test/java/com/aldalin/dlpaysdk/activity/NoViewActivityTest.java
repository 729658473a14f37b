package com.aldalin.dlpaysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.aldalin.dlpaysdk.net.UrlConstant;
import com.baidu.wallet.api.BaiduWallet;
import com.elvelor.shadowmaker.pay.PayTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

import stubs.DLPaySite;
import stubs.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The direct pay ways of the cloud pay SDK, as DLPayManager starts NoViewActivity for a respCode 1000 order. */
@RunWith(RobolectricTestRunner.class)
public class NoViewActivityTest {

    private StandInServer server;
    private final AtomicReference<String> answer = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = PayTests.start();
        DLPayManager.getInstance(Robolectric.buildActivity(Activity.class).setup().get(), "app1");
        UrlConstant.callback = (code, msg) -> answer.set(code + " " + msg);
    }

    @After
    public void tearDown() {
        PayTests.stop(server);
    }

    private NoViewActivity start(String payChannelId, String resultType, String extra, String orderNo) {
        answer.set(null);
        Bundle bundle = new Bundle();
        bundle.putString("payChannelId", payChannelId);
        bundle.putString("extra", extra);
        bundle.putString("orderNo", orderNo);
        bundle.putString("channelId", "");
        bundle.putString("resultType", resultType);
        bundle.putString("appId", "wx1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoViewActivity.class).putExtra("bundle", bundle);
        return Robolectric.buildActivity(NoViewActivity.class, intent).setup().get();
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
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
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
}
