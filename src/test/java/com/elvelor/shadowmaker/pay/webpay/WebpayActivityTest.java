package com.elvelor.shadowmaker.pay.webpay;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.pay.PayTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubs.BackendSite;
import stubs.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Checkout web pay: WebpayActivity opens the gateway, hands off to the pay app, and on return polls the order. */
@RunWith(RobolectricTestRunner.class)
public class WebpayActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = PayTests.start();
    }

    @After
    public void tearDown() {
        PayTests.stop(server);
    }

    /** Pays by WeChat as MainPresenterRebirthImpl does, returns from WeChat, and waits for the 95271 result. */
    private Intent payAndReturn(String orderId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new WebPayForCheckoutUtil(host).pay(2, 9.9f, orderId, "开通分身", "支付开通分身应用");
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(9527, started.requestCode);
        ActivityController<WebpayActivity> controller = Robolectric.buildActivity(WebpayActivity.class, started.intent).setup();
        WebpayActivity activity = controller.get();
        WebView page = activity.findViewById(R.id.activity_web_pay_wv);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://wap/pay?prepayid=" + orderId);
        assertEquals("weixin://wap/pay?prepayid=" + orderId, shadowOf(activity).getNextStartedActivity().getDataString());
        controller.pause().stop().restart().start().resume();
        PayTests.await(() -> activity.isFinishing() ? true : null, 30);
        assertEquals(95271, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(orderId, result.getStringExtra("orderId"));
        assertEquals("9.9", result.getStringExtra("price"));
        return result;
    }

    @Test
    public void anUnpaidOrderComesBackFailedAndAPaidOneSucceeded() throws Exception {
        Intent unpaid = payAndReturn("c1");
        assertEquals(false, unpaid.getBooleanExtra("isSuccess", true));
        assertEquals("支付失败", unpaid.getStringExtra("errorMessage"));
        server.site(BackendSite.class).orders.put("c2", 1);
        assertEquals(true, payAndReturn("c2").getBooleanExtra("isSuccess", false));
    }

    @Test
    public void aRefusedConnectionComesBackFailed() throws Exception {
        PayTests.refuse(server);
        assertEquals(false, payAndReturn("c3").getBooleanExtra("isSuccess", true));
    }
}
