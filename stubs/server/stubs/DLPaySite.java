/*
 * Stand-in for the cloud pay SDK's (com.aldalin.dlpaysdk) result service, billing
 * (http://trans.payment.example/sdk/v1.0/payResult_sdk): the form appId, orderNo is answered
 * {"orderNo":..., "status": 3} (not paid) for every order; 2 (paid) only for an order that a
 * test has put as "paid" in {@link #orders}.
 * Its order service (https://trans.pay.example/sdk/api/v1.0/cli/order/0) has no stand-in: the
 * SDK reads only replies encrypted with that service's private key, which can't be had. The
 * https request reaches this server as a CONNECT, which it closes unanswered, and the SDK
 * answers its caller "-1" (网络访问错误): no order is ever placed, so none is paid.
 */
package stubs;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DLPaySite implements StandInServer.Site {

    /** orderNo to "unpaid" / "paid". */
    public final Map<String, String> orders = new ConcurrentHashMap<>();

    @Override
    public boolean serves(String host) {
        return "trans.payment.example".equals(host);
    }

    @Override
    public void handle(StandInServer.Request request) throws IOException {
        String orderNo = request.params().get("orderNo");
        if (!"/sdk/v1.0/payResult_sdk".equals(request.path) || orderNo == null || orderNo.isEmpty()) {
            request.text(404, "no such page: " + request.path);
        } else {
            boolean paid = "paid".equals(orders.putIfAbsent(orderNo, "unpaid"));
            JsonObject answer = new JsonObject();
            answer.addProperty("orderNo", orderNo);
            answer.addProperty("status", paid ? 2 : 3);
            request.json(answer.toString());
        }
    }
}
