package com.elvelor.shadow.net;

import com.elvelor.shadow.service.model.Payment;
import com.elvelor.shadow.service.model.app.resp.AddEnvironmentResp;
import com.elvelor.shadow.service.model.app.resp.BaseResp;
import com.elvelor.shadow.service.model.app.resp.GetAreaByIpResp;
import com.elvelor.shadow.service.model.app.resp.GetPaymentResp;
import com.elvelor.shadowmaker.Config.SystemConfig;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.BackendSite;
import stubs.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** RestfulClient against the stand-in backend and IP-area service; each answer arrives before the call returns. */
@RunWith(RobolectricTestRunner.class)
public class RestfulClientTest {

    private StandInServer server;
    private final RestfulClient client = new RestfulClient();
    private final SystemConfig system = SystemConfig.getInstance();
    private int code = -1;
    private String msg;
    private BaseResp resp;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private NetCallBack answer() {
        return (code, msg, resp) -> {
            this.code = code;
            this.msg = msg;
            this.resp = resp;
        };
    }

    @Test
    public void getPaymentBringsThePriceSettingsAndAddEnvironmentTheCallersIp() {
        client.getPayment(system.getPackageName(), system.getChannelName(), system.getImei(), system.getMac(),
                system.getMobileOs(), system.getOsVersionCode(), "", 8, 3, answer());
        assertEquals(0, code);
        Payment payment = ((GetPaymentResp) resp).payment;
        assertEquals(9.9, payment.discountPrice, 1e-9);
        assertEquals(0, payment.payAliWay);
        assertEquals(-1, payment.payQQWay);
        assertTrue(((GetPaymentResp) resp).usable);

        client.addEnvironment(system.getPackageName(), system.getChannelName(), system.getImei(), system.getMac(),
                system.getCurrentVersionCode(), system.getCurrentVersionName(), system.getMobileOs(),
                system.getMobileFacturer(), system.getOsVersionCode(), system.getOsVersionName(), "1700000000000", answer());
        assertEquals(0, code);
        assertEquals("127.0.0.1", ((AddEnvironmentResp) resp).ip);
        JsonObject recorded = server.site(BackendSite.class).environments.get(0);
        assertEquals("huawei_wxsk2", recorded.getAsJsonObject("app").get("channelName").getAsString());
        assertEquals(40, recorded.getAsJsonObject("environment").get("appVersionCode").getAsInt());
    }

    @Test
    public void getAreaByIpAnswersAKnownIpsAreaAndTheErrorForAnUnknownOne() {
        client.getAreaByIp("198.51.100.23", answer());
        assertEquals(0, code);
        assertEquals("杭州市", ((GetAreaByIpResp) resp).data.city);

        client.getAreaByIp("192.0.2.1", answer());
        assertEquals(1, code);
        assertTrue(msg.contains("192.0.2.1"));
    }

    @Test
    public void aServerErrorReachesTheCallbackAsANonZeroCodeWithItsMessage() {
        client.useCoupon(system.getPackageName(), system.getChannelName(), system.getImei(), system.getMac(),
                "AB12CD", answer());
        assertEquals(1, code);
        assertEquals("优惠码无效或已被使用", msg);

        client.getAd(null, null, null, null, answer());
        assertEquals(500, code);
        assertTrue(msg, msg.contains("request without app package name"));
        assertNull(resp);
    }
}
