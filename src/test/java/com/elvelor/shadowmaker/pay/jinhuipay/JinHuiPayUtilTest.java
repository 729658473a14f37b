package com.elvelor.shadowmaker.pay.jinhuipay;

import android.app.Activity;

import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.pay.PayTests;
import com.elvelor.shadowmaker.pay.webpay.WebpayPayStatus;
import com.elvelor.shadowmaker.util.CheckPayThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubs.JinhuiSite;
import stubs.StandInServer;

import static org.junit.Assert.assertEquals;

/** Jinhui: wappay places the order, then on resume CheckPayThread asks Jinhui's tradequery. */
@RunWith(RobolectricTestRunner.class)
public class JinHuiPayUtilTest {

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

    private String pay(String orderNo, boolean paid) throws Exception {
        answer.set(null);
        JinHuiPayUtil.getInstance().pay(1, 0.29f, activity, orderNo, "开通分身", "支付开通分身应用",
                (status, msg) -> answer.set(status + " " + msg));
        JinhuiSite site = server.site(JinhuiSite.class);
        long end = System.currentTimeMillis() + 30000;
        while (!site.orders.containsKey(orderNo) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        if (paid) {
            site.orders.put(orderNo, "paid");
        }
        new CheckPayThread().startCheck(Config.getInstance().getCurrentOrderId());
        String result = PayTests.await(answer::get, 30);
        // the check clears the pending order right after answering
        PayTests.await(() -> WebpayPayStatus.webpayCallBack == null ? true : null, 30);
        return result;
    }

    @Test
    public void anUnpaidOrderIsAFailureAndAPaidOneASuccess() throws Exception {
        assertEquals("1 支付失败", pay("j1", false));
        assertEquals("unpaid", server.site(JinhuiSite.class).orders.get("j1"));
        assertEquals(29, server.site(JinhuiSite.class).amounts.get("j1").intValue());
        assertEquals("0 支付成功", pay("j2", true));
    }

    @Test
    public void aRefusedConnectionIsAFailure() throws Exception {
        PayTests.refuse(server);
        JinHuiPayUtil.getInstance().pay(2, 9.9f, activity, "j3", "开通分身", "支付开通分身应用",
                (status, msg) -> answer.set(status + " " + msg));
        new CheckPayThread().startCheck(Config.getInstance().getCurrentOrderId());
        assertEquals("1 支付失败", PayTests.await(answer::get, 30));
    }
}
