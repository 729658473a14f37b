package com.elvelor.shadowmaker.pay;

import android.os.Looper;

import java.io.IOException;
import java.util.function.Supplier;

import stubs.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** The stand-in server for the pay tests (https hosts through it too), and waiting for an answer. */
public final class PayTests {

    private PayTests() {
    }

    public static StandInServer start() throws IOException {
        StandInServer server = StandInServer.start();
        proxyTo(server.port());
        return server;
    }

    /** Stops the server but keeps the proxy setting on its port: every request is refused. */
    public static void refuse(StandInServer server) {
        int port = server.port();
        server.stop();
        proxyTo(port);
    }

    public static void stop(StandInServer server) {
        server.stop();
        for (String key : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(key);
        }
    }

    private static void proxyTo(int port) {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
    }

    /** Runs the main looper until the answer is there, at most the given seconds. */
    public static <T> T await(Supplier<T> answer, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return answer.get();
    }
}
