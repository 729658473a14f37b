package com.fentenix.openid.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import stubs.DnsSite;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkStateTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        AppEnv.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A name the system can't resolve is asked of the public HTTP-DNS, checked, and kept. */
    @Test
    public void resolveUrlFindsTheAddressThroughTheHttpDnsAndKeepsIt() {
        String url = "http://data.stats.example/useractive";
        String defUrl = "http://backup-data.stats.example/useractive";
        DnsSite dns = server.site(DnsSite.class);

        String[] first = NetworkState.resolveUrl(url, defUrl);

        assertArrayEquals(new String[] {"http://203.0.113.110/useractive", url}, first);
        assertEquals(Collections.singletonList("data.stats.example"), dns.publicQueries());
        assertArrayEquals("the kept address is checked again, with no public look-up", first,
                NetworkState.resolveUrl(url, defUrl));
        assertEquals(1, dns.publicQueries().size());
    }

    @Test
    public void resolveUrlFallsBackToTheDefaultUrlWhenNoServiceKnowsTheName() {
        String url = "http://unknown.stats.example/useractive";
        String defUrl = "http://unknown-backup.stats.example/useractive";

        assertArrayEquals(new String[] {defUrl, defUrl}, NetworkState.resolveUrl(url, defUrl));
        assertEquals(Arrays.asList("unknown.stats.example", "unknown-backup.stats.example"),
                server.site(DnsSite.class).publicQueries());
    }
}
