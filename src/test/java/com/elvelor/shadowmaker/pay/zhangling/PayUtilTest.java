package com.elvelor.shadowmaker.pay.zhangling;

import android.app.Activity;

import com.elvelor.shadowmaker.pay.PayTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubs.StandInServer;

import static org.junit.Assert.assertEquals;

/**
 * Zhangling through the cloud pay SDK: the SDK's order service answers only in its private key,
 * which the stand-in can't have, so no order is placed and the caller hears "-1".
 */
@RunWith(RobolectricTestRunner.class)
public class PayUtilTest {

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

    @Test
    public void theOrderServiceAnswersNoOrderAndARefusedConnectionTheSame() throws Exception {
        new PayUtil(activity).pay(true, 9.9f, "z1", "开通分身", "支付开通分身应用", (code, msg) -> answer.set(code + " " + msg));
        assertEquals("-1 网络访问错误", PayTests.await(answer::get, 30));

        answer.set(null);
        PayTests.refuse(server);
        new PayUtil(activity).pay(false, 9.9f, "z2", "开通分身", "支付开通分身应用", (code, msg) -> answer.set(code + " " + msg));
        assertEquals("-1 网络访问错误", PayTests.await(answer::get, 30));
    }
}
