package com.elvelor.shadowmaker.pay.lingqianpay;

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

import stubs.BackendSite;
import stubs.LingqianSite;
import stubs.StandInServer;

import static org.junit.Assert.assertEquals;

/** Lingqian: the gateway places the order, then on resume CheckPayThread asks the backend. */
@RunWith(RobolectricTestRunner.class)
public class LingqianPayUtilTest {

    private StandInServer server;
    private final AtomicReference<String> answer = new AtomicReference<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = PayTests.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Config.getInstance().setCurrentUserId("7");
    }

    @After
    public void tearDown() {
        PayTests.stop(server);
    }

    private String pay(String orderNo) throws Exception {
        answer.set(null);
        LingqianPayUtil.getInstance().pay(2, 9.9f, activity, orderNo, "开通分身", "支付开通分身应用",
                (status, msg) -> answer.set(status + " " + msg));
        long end = System.currentTimeMillis() + 30000;
        while (!server.site(LingqianSite.class).orders.containsKey("7_" + orderNo) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("unpaid", server.site(LingqianSite.class).orders.get("7_" + orderNo));
        new CheckPayThread().startCheck(Config.getInstance().getCurrentOrderId());
        String result = PayTests.await(answer::get, 30);
        // the check clears the pending order right after answering
        PayTests.await(() -> WebpayPayStatus.webpayCallBack == null ? true : null, 30);
        return result;
    }

    @Test
    public void anUnpaidOrderIsAFailureAndAPaidOneASuccess() throws Exception {
        assertEquals("1 支付失败", pay("l1"));
        server.site(BackendSite.class).orders.put("l2", 1);
        assertEquals("0 支付成功", pay("l2"));
    }

    @Test
    public void aRefusedConnectionIsAFailure() throws Exception {
        PayTests.refuse(server);
        LingqianPayUtil.getInstance().pay(1, 9.9f, activity, "l3", "开通分身", "支付开通分身应用",
                (status, msg) -> answer.set(status + " " + msg));
        assertEquals("1 网络异常，请重试", PayTests.await(answer::get, 30));
    }
}
