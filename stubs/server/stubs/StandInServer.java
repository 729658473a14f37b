/*
 * Stand-in for every outside server that the app names (its backend, the IP-area
 * service, the pay gateways, the openid account server, statistics and DNS).
 * One JDK HttpServer on 127.0.0.1; the device's HTTP proxy setting
 * (http.proxyHost / http.proxyPort) sends the app's requests here with the whole
 * URL in the request line, so each site is answered by its host and path and no
 * URL in the code changes.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInServer {

    /** One outside site: answers the requests sent to its host. */
    public interface Site {
        boolean serves(String host);

        void handle(Request request) throws IOException;
    }

    /** A request as the site sees it, and the way to answer it. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final byte[] body;
        public final Map<String, List<String>> headers;
        /** The caller's address as this server sees it. */
        public final String clientIp;
        private final HttpExchange exchange;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            URI uri = exchange.getRequestURI();
            String h = uri.getHost();
            if (h == null) {
                // a WAP-gateway style request names its real host in x-online-host
                h = exchange.getRequestHeaders().getFirst("X-Online-Host");
            }
            if (h == null) {
                h = exchange.getRequestHeaders().getFirst("Host");
            }
            this.host = h == null ? "" : h.replaceFirst(":\\d+$", "");
            this.method = exchange.getRequestMethod();
            this.path = uri.getRawPath();
            this.query = uri.getRawQuery();
            this.headers = exchange.getRequestHeaders();
            this.body = readAll(exchange.getRequestBody());
            this.clientIp = exchange.getRemoteAddress().getAddress().getHostAddress();
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The query string's or a form body's fields. */
        public Map<String, String> params() {
            Map<String, String> map = new LinkedHashMap<>();
            parseForm(query, map);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("x-www-form-urlencoded")) {
                parseForm(bodyText(), map);
            }
            return map;
        }

        public void reply(int status, String contentType, byte[] data) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }

        public void json(String json) throws IOException {
            reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public void text(int status, String text) throws IOException {
            reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final HttpServer server;
    private final List<Site> sites = new ArrayList<>();

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                Request request = new Request(exchange);
                for (Site site : sites) {
                    if (site.serves(request.host)) {
                        site.handle(request);
                        return;
                    }
                }
                request.text(404, "no stand-in for " + request.host);
            } catch (RuntimeException | IOException e) {
                byte[] msg = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, msg.length);
                exchange.getResponseBody().write(msg);
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        // every stand-in site, one line each
        sites.add(new BackendSite());
        sites.add(new IpAreaSite());
        sites.add(new ChengheSite());
        sites.add(new LingqianSite());
        sites.add(new JinhuiSite());
        sites.add(new ZhanglingSite());
        sites.add(new DLPaySite());
        sites.add(new StatisticsSite());
        sites.add(new DnsSite());
        sites.add(new OpenIdSite());
    }

    /** Starts the server and points this process's HTTP proxy setting at it. */
    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer();
        s.server.start();
        String port = String.valueOf(s.port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "");
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The running site of that class, for a test to look at what it holds. */
    public <T extends Site> T site(Class<T> type) {
        for (Site site : sites) {
            if (type.isInstance(site)) {
                return type.cast(site);
            }
        }
        throw new IllegalArgumentException("no site " + type.getName());
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                into.put(k, v);
            }
        }
    }
}
