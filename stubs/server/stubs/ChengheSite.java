/*
 * Stand-in for the Chenghe pay gateway (http://pay.chenghepay.cn/gateway), billing.
 * ChenghePayActivity's WebView posts the signed order form here; the answer is the page
 * that sends the payer on to WeChat (weixinwap) or Alipay (aliwap). No payment is ever
 * made here: every order stays unpaid in {@link #orders} ("paid" only if a test puts it).
 * Whether an order is paid the app asks its backend (app/getOrderStatus).
 */
package stubs;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ChengheSite implements StandInServer.Site {

    /** payment_id to "unpaid" / "paid". */
    public final Map<String, String> orders = new ConcurrentHashMap<>();

    @Override
    public boolean serves(String host) {
        return "pay.chenghepay.cn".equals(host);
    }

    @Override
    public void handle(StandInServer.Request request) throws IOException {
        Map<String, String> form = request.params();
        if (!"/gateway".equals(request.path)) {
            request.text(404, "no such page: " + request.path);
            return;
        }
        for (String field : Arrays.asList("payment_id", "money", "pay_type", "user_id", "sign")) {
            if (form.get(field) == null || form.get(field).isEmpty()) {
                request.text(400, "缺少参数 " + field);
                return;
            }
        }
        String id = form.get("payment_id");
        orders.putIfAbsent(id, "unpaid");
        String target = "weixinwap".equals(form.get("pay_type"))
                ? "weixin://wap/pay?prepayid=" + enc(id)
                : "alipays://platformapi/startapp?orderId=" + enc(id);
        handOffPage(request, "paid".equals(orders.get(id)) ? null : target);
    }

    /** The page a pay gateway shows: it opens the pay app's link, or says the order is paid. */
    static void handOffPage(StandInServer.Request request, String target) throws IOException {
        String body = target == null ? "<p>订单已支付</p>"
                : "<script>location.href='" + target + "';</script><a href=\"" + target + "\">去支付</a>";
        request.reply(200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"></head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    static String enc(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8");
    }
}
