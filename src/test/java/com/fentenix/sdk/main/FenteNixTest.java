package com.fentenix.sdk.main;

import static com.fentenix.openid.channel.OpenIdScreens.click;
import static com.fentenix.openid.channel.OpenIdScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.fentenix.openid.channel.OpenIdScreens;
import com.fentenix.openid.channel.ui.BindPhoneActivity;
import com.fentenix.openid.channel.ui.LoginActivity;
import com.fentenix.openid.channel.ui.OneRegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.StandInServer;

/** J14: the pay entry shows the openid login and, once the user has logged in, answers unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FenteNixTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = OpenIdScreens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startPayLogsInThenAnswersUnpaid() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FenteNixOrderUtils order = new FenteNixOrderUtils();
        order.setAppid("3001");
        order.setWaresid(1);
        order.setPrice(Double.valueOf("6.0"));
        String transdata = order.getTransdata("app-key");
        List<Integer> codes = new ArrayList<>();
        FenteNix.startPay(host, transdata, (resultCode, signValue, resultInfo) -> codes.add(resultCode));

        LoginActivity login = next(host, LoginActivity.class);
        click(login, "register_oneclick");
        OneRegisterActivity oneRegister = next(login, OneRegisterActivity.class);
        assertTrue(codes.isEmpty());
        click(oneRegister, "login_btn");
        BindPhoneActivity bind = next(oneRegister, BindPhoneActivity.class);
        click(bind, "cancel_bind_btn");

        assertEquals(1, codes.size());
        assertTrue(codes.get(0) != 0);
        assertTrue(FenteNixOrderUtils.checkPayResult(transdata, "app-key"));
    }
}
