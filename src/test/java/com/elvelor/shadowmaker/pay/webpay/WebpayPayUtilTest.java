package com.elvelor.shadowmaker.pay.webpay;

import android.app.Activity;

import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.pay.PayTests;
import com.elvelor.shadowmaker.util.CheckPayThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubs.BackendSite;
import stubs.StandInServer;

import static org.junit.Assert.assertEquals;

/** Web pay: the gateway page opens in the background, and on the main screen's resume CheckPayThread asks the order's status. */
@RunWith(RobolectricTestRunner.class)
public class WebpayPayUtilTest {

    private StandInServer server;
    private final AtomicReference<String> answer = new AtomicReference<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = PayTests.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        PayTests.stop(server);
    }

    /** As the main screens do on resume while an order is pending. */
    private String payAndCheck(boolean isWx, boolean isQQ, String orderNo) throws Exception {
        new WebpayPayUtil(activity).pay(isWx, isQQ, 9.9f, orderNo, "开通分身", "支付开通分身应用",
                (status, msg) -> answer.set(status + " " + msg));
        assertEquals(orderNo, Config.getInstance().getCurrentOrderId());
        new CheckPayThread().startCheck(Config.getInstance().getCurrentOrderId());
        String result = PayTests.await(answer::get, 30);
        // the check clears the pending order right after answering
        PayTests.await(() -> WebpayPayStatus.webpayCallBack == null ? true : null, 30);
        return result;
    }

    @Test
    public void anUnpaidOrderIsAFailureAndAPaidOneASuccess() throws Exception {
        WebpayPayStatus.payWay = 24;
        assertEquals("1 支付失败", payAndCheck(true, false, "w1"));
        assertEquals("", Config.getInstance().getCurrentOrderId());

        answer.set(null);
        server.site(BackendSite.class).orders.put("w2", 1);
        assertEquals("0 支付成功", payAndCheck(false, true, "w2"));
    }

    @Test
    public void aRefusedConnectionIsAFailure() throws Exception {
        PayTests.refuse(server);
        assertEquals("1 支付失败", payAndCheck(false, false, "w3"));
    }
}
