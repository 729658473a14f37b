package com.elvelor.shadowmaker.pay.chenghe;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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

import java.util.concurrent.atomic.AtomicReference;

import stubs.BackendSite;
import stubs.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chenghe: ChenghePayActivity posts the order, hands off to the pay app, and on return polls the backend. */
@RunWith(RobolectricTestRunner.class)
public class ChenghePayActivityTest {

    private StandInServer server;
    private final AtomicReference<Integer> answer = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = PayTests.start();
    }

    @After
    public void tearDown() {
        PayTests.stop(server);
    }

    private ChenghePayActivity payAndReturn(String orderId) throws Exception {
        answer.set(null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ChenghePayUtil(host).pay(false, 0.29f, orderId, "开通分身", "支付开通分身应用", answer::set);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(29, started.getIntExtra("price", 0));
        ActivityController<ChenghePayActivity> controller = Robolectric.buildActivity(ChenghePayActivity.class, started).setup();
        ChenghePayActivity activity = controller.get();
        WebView page = activity.findViewById(R.id.activity_chenghe_pay_wv);
        String link = "alipays://platformapi/startapp?orderId=" + orderId;
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        assertEquals(link, shadowOf(activity).getNextStartedActivity().getDataString());
        controller.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_chenghe_bt).getVisibility());
        // an unpaid order is polled six times, 2 s apart, before it is answered
        PayTests.await(answer::get, 60);
        return activity;
    }

    @Test
    public void anUnpaidOrderIsAFailureAndAPaidOneASuccess() throws Exception {
        ChenghePayActivity unpaid = payAndReturn("h1");
        assertEquals(ChenghePayStatus.ChengheCallBack.PAY_FAIL, answer.get().intValue());
        assertTrue(!unpaid.isFinishing());
        server.site(BackendSite.class).orders.put("h2", 1);
        ChenghePayActivity paid = payAndReturn("h2");
        assertEquals(ChenghePayStatus.ChengheCallBack.PAYSUCCESS, answer.get().intValue());
        assertTrue(paid.isFinishing());
    }

    @Test
    public void aRefusedConnectionIsAFailure() throws Exception {
        PayTests.refuse(server);
        payAndReturn("h3");
        assertEquals(ChenghePayStatus.ChengheCallBack.PAY_FAIL, answer.get().intValue());
    }
}
