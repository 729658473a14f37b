/*
 * Stand-in for the Jinhui pay gateway (http://order.sanppay.com/), billing.
 * api/wappay takes {mchId, signature, timestamp, data: Base64 of the order JSON}, records the
 * order (outOrderId) and answers {"resultCode":"200","data": Base64 of {"payInfo": <pay page>}};
 * the pay page sends the payer on to the pay app named by "source". api/tradequery takes the
 * same envelope with {"outOrderId"} and answers the order's orderStatus: "0" unpaid, "1" paid.
 * No payment is ever made here: every order stays unpaid in {@link #orders} ("paid" only if
 * a test puts it).
 */
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class JinhuiSite implements StandInServer.Site {

    /** outOrderId to "unpaid" / "paid". */
    public final Map<String, String> orders = new ConcurrentHashMap<>();
    /** outOrderId to the amount asked, in cents. */
    public final Map<String, Integer> amounts = new ConcurrentHashMap<>();
    private final Map<String, String> sources = new ConcurrentHashMap<>();

    @Override
    public boolean serves(String host) {
        return "order.sanppay.com".equals(host);
    }

    @Override
    public void handle(StandInServer.Request request) throws IOException {
        if ("/h5/pay".equals(request.path)) {
            String id = String.valueOf(request.params().get("outOrderId"));
            String source = sources.get(id);
            String target = source == null ? null : "wxpay".equals(source) ? "weixin://wap/pay?outOrderId=" + ChengheSite.enc(id)
                    : "tenpay".equals(source) ? "mqqapi://forward/url?outOrderId=" + ChengheSite.enc(id)
                    : "alipays://platformapi/startapp?outOrderId=" + ChengheSite.enc(id);
            if (source == null) {
                request.text(404, "订单不存在");
            } else {
                ChengheSite.handOffPage(request, "paid".equals(orders.get(id)) ? null : target);
            }
            return;
        }
        JsonObject answer = new JsonObject();
        JsonObject order = null;
        try {
            JsonObject envelope = new JsonParser().parse(request.bodyText()).getAsJsonObject();
            if (envelope.has("mchId") && envelope.has("signature") && envelope.has("timestamp")) {
                order = new JsonParser().parse(new String(Base64.getMimeDecoder().decode(
                        envelope.get("data").getAsString()), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (RuntimeException e) {
            order = null;
        }
        String id = order != null && order.has("outOrderId") ? order.get("outOrderId").getAsString() : null;
        JsonObject data = new JsonObject();
        if (id == null) {
            answer.addProperty("resultCode", "400");
            answer.addProperty("resultMsg", "参数不完整");
        } else if ("/api/wappay".equals(request.path)) {
            orders.putIfAbsent(id, "unpaid");
            sources.put(id, order.has("source") ? order.get("source").getAsString() : "");
            amounts.put(id, order.has("amount") ? order.get("amount").getAsInt() : 0);
            data.addProperty("payInfo", "http://order.sanppay.com/h5/pay?outOrderId=" + ChengheSite.enc(id));
            answer.addProperty("resultCode", "200");
        } else if ("/api/tradequery".equals(request.path) && orders.containsKey(id)) {
            answer.addProperty("resultCode", "200");
            answer.addProperty("orderStatus", "paid".equals(orders.get(id)) ? "1" : "0");
        } else {
            answer.addProperty("resultCode", "404");
            answer.addProperty("resultMsg", "订单不存在");
        }
        if (id != null) {
            data.addProperty("outOrderId", id);
            answer.addProperty("data", Base64.getEncoder().encodeToString(data.toString().getBytes(StandardCharsets.UTF_8)));
        }
        request.json(answer.toString());
    }
}
