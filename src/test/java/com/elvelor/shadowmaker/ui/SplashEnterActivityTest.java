package com.elvelor.shadowmaker.ui;

import android.app.Dialog;

import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.Config.SystemConfig;
import com.elvelor.shadowmaker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import stubs.BackendSite;
import stubs.StandInServer;

import static com.elvelor.shadowmaker.ui.Screens.app;
import static com.elvelor.shadowmaker.ui.Screens.started;
import static com.elvelor.shadowmaker.ui.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The splash stores the payment settings and opens the channel's main screen, or offers a retry. */
@RunWith(RobolectricTestRunner.class)
public class SplashEnterActivityTest {
    private StandInServer server;

    @After
    public void stop() throws Exception {
        if (server != null) {
            server.stop();
        }
        Screens.setSystemConfig(null);
    }

    @Test
    public void storesThePaymentSettingsAndOpensTheBuiltFlavorsMainScreen() throws Exception {
        server = StandInServer.start();
        Robolectric.buildActivity(SplashEnterActivity.class).setup();

        assertEquals("com.elvelor.shadowmaker.ui.MainForRebirth2Activity", started().getComponent().getClassName());
        assertEquals(1, server.site(BackendSite.class).environments.size());
        Config config = Config.getInstance();
        assertEquals("限时特价 9.9 元", config.getSaleHint());
        assertEquals(0, config.getCurrentPayWay());
        assertEquals(-1, config.getCurrentPayQQWay());
        assertEquals(2, config.getWxOrder());
        assertTrue(config.getWXPrompt().enable);
        assertTrue(config.getShowAliPayCheckOut());
    }

    @Test
    public void aVivoChannelOpensMainActivityRebirth() throws Exception {
        Screens.setSystemConfig(new SystemConfig() {
            @Override
            public String getChannelName() {
                return "vivo_wxxh";
            }
        });
        SystemConfig.getInstance().init(app());
        server = StandInServer.start();
        Robolectric.buildActivity(SplashEnterActivity.class).setup();

        assertEquals(MainActivityRebirth.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void withTheServerDownOffersARetryThatThenSucceeds() throws Exception {
        StandInServer down = StandInServer.start();
        String deadPort = String.valueOf(down.port());
        down.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", deadPort);
        Robolectric.buildActivity(SplashEnterActivity.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());

        server = StandInServer.start();
        Screens.click(retry.findViewById(R.id.custom_tips_dialog_confirm_tv));
        assertNotNull(started());
        assertEquals(1, server.site(BackendSite.class).environments.size());
    }
}
