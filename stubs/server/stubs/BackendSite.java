/*
 * Stand-in for the app's own backend (BaseUrl.BASE_URL, http://203.0.113.10/shadow/).
 * It does the work from what it is sent and from stubs/data/backend.json:
 * records environments (answering the caller's IP as this server sees it), feedback
 * and cooking records; serves the payment settings, the ad text, the latest
 * version, a plugin file per getPlugin request (and the trial version) at files/<name>.apk
 * on this same host. Coupons are a purchase check: every code is refused.
 * Billing (app/getOrderStatus, app/payGateway): every order stays
 * unpaid; this server only ever puts 0 into {@link #orders}.
 * Answers are JSON in the shape the app's *Resp classes read: {"code":0,"msg":"...",...}.
 */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackendSite implements StandInServer.Site {

    static final String HOST = "203.0.113.10";
    static final String BASE = "http://" + HOST + "/shadow/";

    /** What the app sent, in order: each request body (environments also get "ip"). */
    public final List<JsonObject> environments = new CopyOnWriteArrayList<>();
    public final List<JsonObject> feedbacks = new CopyOnWriteArrayList<>();
    public final List<JsonObject> cookings = new CopyOnWriteArrayList<>();
    /** Order id to status: 0 unpaid (the only value this server puts), 1 paid. */
    public final Map<String, Integer> orders = new ConcurrentHashMap<>();

    private final JsonObject data;
    private final Map<String, Integer> userIds = new ConcurrentHashMap<>();

    BackendSite() throws IOException {
        try (InputStream in = BackendSite.class.getClassLoader().getResourceAsStream("stubs/backend.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Override
    public boolean serves(String host) {
        return HOST.equals(host);
    }

    @Override
    public void handle(StandInServer.Request request) throws IOException {
        String path = request.path.startsWith("/shadow/") ? request.path.substring("/shadow/".length()) : "";
        if (path.startsWith("files/") && path.endsWith(".apk")) {
            request.reply(200, "application/vnd.android.package-archive", apk(path.substring("files/".length())));
            return;
        }
        if (path.equals("app/payGateway")) {
            payGateway(request);
            return;
        }
        JsonObject body = path.startsWith("app/") ? new JsonParser().parse(request.bodyText()).getAsJsonObject() : null;
        JsonObject answer = ok();
        switch (path) {
            case "app/addEnvironment":
                appPackage(body);
                body.addProperty("ip", request.clientIp);
                environments.add(body);
                answer.addProperty("ip", request.clientIp);
                answer.addProperty("tryVersionDownloadUrl", tryVersionUrl());
                break;
            case "app/getPayment":
                answer.add("payment", data.get("payment"));
                answer.add("usable", data.get("usable"));
                answer.addProperty("tryVersionDownloadUrl", tryVersionUrl());
                answer.addProperty("userId", userId(body));
                break;
            case "app/addFeedback":
                appPackage(body);
                feedbacks.add(body);
                break;
            case "app/addCooking":
                appPackage(body);
                cookings.add(body);
                break;
            case "app/getAd":
                appPackage(body);
                answer.add("ad", data.get("ad"));
                answer.addProperty("isShowExternalAd", false);
                answer.addProperty("showPercent", 0);
                break;
            case "app/checkVersion": {
                JsonObject version = data.getAsJsonObject("version").deepCopy();
                version.addProperty("downloadUrl", fileUrl(appPackage(body) + "-"
                        + version.get("appVersionName").getAsString()));
                answer.add("version", version);
                break;
            }
            case "app/getPlugin":
                answer.add("plugin", plugin(body));
                break;
            case "app/useCoupon":
                appPackage(body);
                answer = error(1, "优惠码无效或已被使用");
                break;
            case "app/getOrderStatus":
                appPackage(body);
                answer.addProperty("status", order(string(body, "cpOrderId")));
                break;
            default:
                request.text(404, "no such api: " + request.path);
                return;
        }
        request.json(answer.toString());
    }

    /** The page that a pay request opens: the order and its status, which stays unpaid. */
    private void payGateway(StandInServer.Request request) throws IOException {
        String orderId = null;
        String money = "";
        String form = request.bodyText();
        if (form.startsWith("data=")) {
            String json = form.substring("data=".length());
            if (!json.trim().startsWith("{")) {
                json = decode(json);
            }
            JsonObject req = new JsonParser().parse(json).getAsJsonObject();
            appPackage(req);
            orderId = string(req, "orderSerialNumber");
            money = req.has("money") ? req.get("money").getAsString() : "";
        }
        if (orderId == null || orderId.isEmpty()) {
            request.reply(400, "text/html; charset=utf-8", page("缺少订单号").getBytes(StandardCharsets.UTF_8));
            return;
        }
        boolean paid = order(orderId) == 1;
        request.reply(200, "text/html; charset=utf-8", page("订单 " + orderId
                + (money.isEmpty() ? "" : ", 金额 " + money + " 元")
                + (paid ? ": 已支付" : ": 未支付")).getBytes(StandardCharsets.UTF_8));
    }

    private int order(String orderId) {
        if (orderId == null || orderId.isEmpty()) {
            throw new IllegalArgumentException("request without order id");
        }
        return orders.computeIfAbsent(orderId, id -> 0);
    }

    private JsonObject plugin(JsonObject body) {
        appPackage(body);
        String name = string(body, "pluginAppName");
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("request without pluginAppName");
        }
        JsonObject plugin = data.getAsJsonObject("plugin").deepCopy();
        plugin.addProperty("appName", name);
        plugin.addProperty("shadowAppPackageName", string(body, "shadowAppPackageName"));
        plugin.addProperty("appSize", apk(name + ".apk").length);
        plugin.addProperty("downloadUrl", fileUrl(name));
        return plugin;
    }

    private int userId(JsonObject body) {
        appPackage(body);
        JsonObject user = body.getAsJsonObject("user");
        String key = user == null ? "" : String.valueOf(string(user, "imei")) + "/" + string(user, "mac");
        return userIds.computeIfAbsent(key, k -> userIds.size() + 1);
    }

    /** Every app request names its app; one without it is a server error. */
    private static String appPackage(JsonObject body) {
        JsonObject app = body.has("app") && body.get("app").isJsonObject() ? body.getAsJsonObject("app") : null;
        String name = app == null ? null : string(app, "appPackageName");
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("request without app package name");
        }
        return name;
    }

    private String tryVersionUrl() {
        return fileUrl(data.get("tryVersion").getAsString());
    }

    private static String fileUrl(String name) {
        return BASE + "files/" + encode(name) + ".apk";
    }

    /** A downloadable file's bytes: any content, the same for the same name. */
    private static byte[] apk(String encodedName) {
        String name = decode(encodedName);
        StringBuilder text = new StringBuilder();
        while (text.length() < 8192) {
            text.append("stand-in package ").append(name).append('\n');
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String string(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject ok() {
        return error(0, "成功");
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static String page(String text) {
        return "<html><head><meta charset=\"utf-8\"><title>支付</title></head><body><p>"
                + text.replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>";
    }
}
