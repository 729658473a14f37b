package com.fentenix.openid.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.fentenix.crash.CrashHandler;
import com.fentenix.openid.apppaysystem.Global;
import com.fentenix.openid.device.AppEnv;
import com.fentenix.openid.device.WifiUtil;
import com.fentenix.openid.service.protocol.AppInfo;
import com.fentenix.openid.service.protocol.Header;
import com.fentenix.openid.service.protocol.StatsUserInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.Thread.UncaughtExceptionHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.StandInServer;
import stubs.StatisticsSite;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TracerTest {

    private StandInServer server;
    private UncaughtExceptionHandler appHandler;

    /** Statistics and the crash capture start once a process; the test starts as a new process would. */
    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(AppEnv.class, "instance", null);
        ReflectionHelpers.setStaticField(Global.class, "instance", null);
        ReflectionHelpers.setStaticField(WifiUtil.class, "macCache", null);
        ReflectionHelpers.setStaticField(CrashHandler.class, "instance", new CrashHandler());
        server = StandInServer.start();
        appHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(appHandler);
        server.stop();
    }

    /** Statistics start, a traced event and a crash reach the statistics server with the device data. */
    @Test
    public void eventsAndCrashesAreLoggedAndUploadedWithTheDeviceData() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        onWifiWithMac(activity, "3c:5a:b4:01:02:03");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        List<Throwable> passedOn = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));

        Tracer.start(activity, new Header("1.0.0.0", "1.1.1", "999", "j16-app", "phone", 10000),
                new AppInfo("maker", activity.getPackageName(), "1.0.40", "1700000000000", ""),
                new StatsUserInfo(), "https://data.stats.example/useractive",
                "https://backup-data.stats.example/useractive");
        Tracer.trace("100002", "login", Collections.singletonMap("OpenIsForceLogin", "false"));
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("statistics crash");
        });
        crashing.start();
        crashing.join();

        assertEquals("the crash goes on to the handler that was there", 1, passedOn.size());
        File crashLog = CrashHandler.getInstance().getLogFile();
        String crashLine = new String(Files.readAllBytes(crashLog.toPath()), StandardCharsets.UTF_8);
        assertEquals("java.lang.IllegalStateException: statistics crash",
                new JSONObject(crashLine.trim()).getString("summary"));

        JSONObject upload = awaitUpload("EventArray");
        JSONObject event = upload.getJSONArray("EventArray").getJSONObject(0);
        assertEquals("100002", event.getString("eventId"));
        assertEquals("login", event.getString("groupID"));
        assertEquals("false", event.getJSONObject("eventData").getString("OpenIsForceLogin"));
        JSONArray crashes = upload.getJSONArray("ExCeptionArray");
        assertEquals("java.lang.IllegalStateException: statistics crash",
                crashes.getJSONObject(0).getString("summary"));
        assertTrue(crashes.getJSONObject(0).getString("detail").contains("TracerTest"));
        assertEquals(event.getString("sessionId"), crashes.getJSONObject(0).getString("sessionId"));

        JSONObject header = upload.getJSONObject("header");
        assertEquals("j16-app", header.getString("appId"));
        assertEquals("openid_cashier", header.getString("statistic_version"));
        assertEquals("phone", header.getString("deviceType"));
        JSONObject device = upload.getJSONObject("DeviceInfo");
        assertEquals("wifi", device.getString("network"));
        assertEquals("3c:5a:b4:01:02:03", device.getString("mac"));
        assertEquals(Build.MODEL, device.getString("model"));
        assertTrue(device.getString("screen").matches("\\d+\\*\\d+"));
        assertEquals(activity.getPackageName(), upload.getJSONObject("AppInfo").getString("packageName"));

        for (long end = System.currentTimeMillis() + 5000; crashLog.exists() && System.currentTimeMillis() < end; ) {
            passTime(50);
        }
        assertFalse("an upload that went through empties the crash log", crashLog.exists());
    }

    private static void onWifiWithMac(Context context, String mac) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress(mac);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    /** Lets the time pass for the statistics' own threads as well, whose delays Robolectric's clock keeps. */
    private static void passTime(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private JSONObject awaitUpload(String part) throws Exception {
        StatisticsSite site = server.site(StatisticsSite.class);
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            for (JSONObject upload : site.uploads()) {
                if (upload.has(part)) {
                    return upload;
                }
            }
            passTime(100);
        }
        throw new AssertionError("no upload with " + part + " among " + site.uploads());
    }
}
