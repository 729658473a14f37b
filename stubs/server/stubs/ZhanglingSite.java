/*
 * Stand-in for Zhangling's order-status service (http://www.palmf.cn/sdk/v1.0/payOrderResult/
 * {orderNo}/{appId}), billing: answers {"returnCode","errorMsg","paidTime","paySt"} with paySt
 * "1" (unpaid) for every order; "2" only for an order that a test has put as "paid" in
 * {@link #orders}.
 */
package stubs;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ZhanglingSite implements StandInServer.Site {

    private static final String PREFIX = "/sdk/v1.0/payOrderResult/";

    /** orderNo to "unpaid" / "paid". */
    public final Map<String, String> orders = new ConcurrentHashMap<>();

    @Override
    public boolean serves(String host) {
        return "www.palmf.cn".equals(host);
    }

    @Override
    public void handle(StandInServer.Request request) throws IOException {
        String[] parts = request.path.startsWith(PREFIX) ? request.path.substring(PREFIX.length()).split("/") : new String[0];
        if (parts.length != 2 || parts[0].isEmpty() || parts[1].isEmpty()) {
            request.text(404, "no such page: " + request.path);
            return;
        }
        boolean paid = "paid".equals(orders.putIfAbsent(parts[0], "unpaid"));
        JsonObject answer = new JsonObject();
        answer.addProperty("returnCode", "0000");
        answer.addProperty("errorMsg", paid ? "" : "订单未支付");
        answer.addProperty("paidTime", "");
        answer.addProperty("paySt", paid ? "2" : "1");
        request.json(answer.toString());
    }
}
