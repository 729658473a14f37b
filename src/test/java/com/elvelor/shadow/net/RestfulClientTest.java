package com.elvelor.shadow.net;

import com.elvelor.shadow.service.model.app.resp.BaseResp;
import com.elvelor.shadowmaker.Config.SystemConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** RestfulClient against the stand-in backend; each answer arrives before the call returns. */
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
