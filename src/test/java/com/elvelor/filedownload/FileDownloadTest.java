package com.elvelor.filedownload;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elvelor.filedownload.notify.Constant;
import com.elvelor.filedownload.notify.MyAdNotication;
import com.elvelor.filedownload.service.DownloadService;
import com.elvelor.filedownload.util.ErrorCode;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The download library's jobs, each from its own call; the library needs none of the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDownloadTest {
    private static final String SITE = "http://downloads.example/";

    private HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> posted = new ConcurrentHashMap<>();
    private Application app;

    /** Test helper: the site that serves files and answers a JSON post, reached through the proxy setting. */
    @Before
    public void startSite() throws Exception {
        app = RuntimeEnvironment.getApplication();
        files.put("/plugins/wx1.apk", bytes(64 * 1024, 1));
        files.put("/plugins/wx2", bytes(30 * 1024, 2));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = files.get(path);
            if (path.equals("/echo")) {
                posted.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
                String json = new String(readAll(exchange.getRequestBody()), "UTF-8");
                body = ("{\"received\":" + json + "}").getBytes("UTF-8");
            }
            if (!path.equals("/silent")) {
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body == null ? new byte[0] : body);
                }
            }
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "");
    }

    @After
    public void stopSite() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
    }

    @Test
    public void downLoadFileAsThePresenterCallsItSavesTwoFilesOneAfterTheOther() throws Exception {
        File dir = new File(app.getCacheDir(), "download");
        dir.mkdirs();
        String saveDir = dir.getPath() + File.separator;
        Files.write(new File(dir, "wx2.apk").toPath(), bytes(50 * 1024, 3)); // an older, longer file of that name
        String[][] cases = {{"plugins/wx1.apk", "wx1.apk"}, {"plugins/wx2", "wx2.apk"}};
        for (String[] c : cases) {
            byte[] served = files.get("/" + c[0]);
            List<Object[]> calls = download(SITE + c[0], saveDir);
            Object[] last = calls.get(calls.size() - 1);
            assertTrue("the saved file is closed", closedSoon((String) last[1]));
            assertEquals(ErrorCode.SUCCESS, last[0]);
            assertEquals(100, last[3]);
            assertEquals((long) served.length, last[2]);
            assertEquals(saveDir + c[1], last[1]);
            assertArrayEquals(served, Files.readAllBytes(new File((String) last[1]).toPath()));
            int before = 0;
            for (Object[] call : calls.subList(0, calls.size() - 1)) {
                assertEquals(ErrorCode.SUCCESS, call[0]);
                int percent = (Integer) call[3];
                assertTrue(percent >= before && percent < 100);
                before = percent;
            }
            assertTrue("progress reported before the end", before > 0);
        }
    }

    @Test
    public void aUrlThatAnswersAnErrorOrNothingReportsNetFail() throws Exception {
        String saveDir = app.getCacheDir().getPath() + File.separator;
        for (String url : new String[]{SITE + "plugins/none.apk", SITE + "silent"}) {
            List<Object[]> calls = download(url, saveDir);
            assertEquals(1, calls.size());
            assertEquals(ErrorCode.NET_FAIL, calls.get(0)[0]);
            assertNull(calls.get(0)[1]);
        }
    }

    @Test
    public void jsonPostReachesTheServerAndReturnsItsAnswer() {
        FileDownLoadManager.getInstance().init(app);
        Object[] answer = new Object[3];
        HttpClientUtil.executePost("plugin", SITE + "echo", "{\"name\":\"wx\"}", new HttpCallBack<JsonObject>() {
            @Override
            public void onCallBack(int code, String msg, JsonObject entity) {
                answer[0] = code;
                answer[1] = msg;
                answer[2] = entity;
            }
        });
        assertEquals(200, answer[0]);
        assertEquals("{\"received\":{\"name\":\"wx\"}}", answer[1]);
        assertEquals("wx", ((JsonObject) answer[2]).getAsJsonObject("received").get("name").getAsString());
        assertEquals("application/json; charset=utf-8", posted.get("type"));
    }

    @Test
    public void startDownFileRunsTheServiceWithProgressThenTheInstallerTwice() throws Exception {
        FileDownLoadManager.getInstance().init(app);
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        String[][] cases = {{"plugins/wx1.apk", "wx1.apk"}, {"plugins/wx2", "wx2.apk"}};
        for (String[] c : cases) {
            FileDownLoadManager.getInstance().startDownFile(SITE + c[0], "1.0.41");
            Intent start = shadowOf(app).getNextStartedService();
            assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
            // Called directly: a controller's startCommand also runs the main looper, where a quick download can already end and clear the notification.
            service.onStartCommand(start, 0, 1);
            assertEquals("最新版本号:1.0.41", text(R.id.common_notify_download_versioninfo_tv));

            int shown = 0;
            Intent installer = null;
            for (long end = System.currentTimeMillis() + 20000; installer == null && System.currentTimeMillis() < end; ) {
                if (shadowOf(Looper.getMainLooper()).isIdle()) {
                    Thread.sleep(5);
                }
                shadowOf(Looper.getMainLooper()).runOneTask();
                if (notifications().getNotification(Constant.NOTIFY_DOWNLOAD) != null) {
                    String percent = text(R.id.common_notify_download_progrss_tv);
                    shown = percent.isEmpty() ? shown : Integer.parseInt(percent.replace("%", ""));
                }
                installer = shadowOf(app).getNextStartedActivity();
            }
            assertTrue("progress shown in the notification " + c[0], shown > 0);
            assertEquals(0, notifications().size());
            File saved = new File(Constant.APPPATH_DOWNLOAD, c[1]);
            assertEquals(Intent.ACTION_VIEW, installer.getAction());
            assertEquals("application/vnd.android.package-archive", installer.getType());
            assertEquals(Uri.fromFile(saved), installer.getData());
            assertArrayEquals(files.get("/" + c[0]), Files.readAllBytes(saved.toPath()));
        }
    }

    @Test
    public void theServiceReportsAFailedDownloadAndClearsItsNotification() throws Exception {
        FileDownLoadManager.getInstance().init(app);
        FileDownLoadManager.getInstance().startDownFile(SITE + "plugins/none.apk", "1.0.41");
        Robolectric.buildService(DownloadService.class).create().get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        assertEquals(1, notifications().size());
        for (long end = System.currentTimeMillis() + 20000; ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, notifications().size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void adNotificationShows() {
        MyAdNotication.getInstance().init(app).createNotication("新版本上线", "1.0.41");
        Notification n = notifications().getNotification(Constant.NOTIFY_DOWNLOAD);
        assertEquals(R.layout.common_notify_ad, n.contentView.getLayoutId());
        assertEquals("新版本上线", text(R.id.common_notify_download_tv));
        assertEquals("1.0.41", text(R.id.common_notify_download_versioninfo_tv));
        MyAdNotication.getInstance().notifyProgress(100);
        MyAdNotication.getInstance().createNotication("新版本上线", "1.0.42");
        MyAdNotication.getInstance().notifyProgress(40);
        assertEquals(R.layout.common_notify_download, notifications().getNotification(Constant.NOTIFY_DOWNLOAD).contentView.getLayoutId());
        assertEquals("40%", text(R.id.common_notify_download_progrss_tv));
    }

    @Test
    public void aRestartWithNoIntentStopsTheServiceWithoutACrash() {
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(0, notifications().size());
    }

    /** Whether, within five seconds, this process holds no descriptor open on the file (Linux's /proc/self/fd). */
    private static boolean closedSoon(String path) throws Exception {
        String target = new File(path).getCanonicalPath();
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            boolean open = false;
            for (File fd : new File("/proc/self/fd").listFiles()) {
                try {
                    open |= Files.readSymbolicLink(fd.toPath()).toString().equals(target);
                } catch (java.io.IOException closedMeanwhile) {
                }
            }
            if (!open) {
                return true;
            }
        }
        return false;
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** A text of the shown notification, as its RemoteViews set it. */
    private String text(int id) {
        Notification n = notifications().getNotification(Constant.NOTIFY_DOWNLOAD);
        View view = n.contentView.apply(app, null);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Every callback of one downLoadFile call, up to its last (100 % or a failure). */
    private static List<Object[]> download(String url, String saveDir) throws InterruptedException {
        List<Object[]> calls = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        HttpClientUtil.downLoadFile(url, saveDir, (code, msg, u, savePath, total, percent) -> {
            calls.add(new Object[]{code, savePath, total, percent});
            if (percent == 100 || !code.equals(ErrorCode.SUCCESS)) {
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return calls;
    }

    private static byte[] bytes(int size, long seed) {
        byte[] data = new byte[size];
        new Random(seed).nextBytes(data);
        return data;
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
