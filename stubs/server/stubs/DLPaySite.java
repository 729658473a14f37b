/*
 * Stand-in for the cloud pay SDK's (com.aldalin.dlpaysdk) two services, billing.
 * - The order service (https://trans.pay.example/sdk/api/v1.0/cli/order/0): the SDK sends the
 *   order RSA-encrypted with the service's public key and reads only replies encrypted with
 *   its private key, which can't be had; so no reply can be made that the SDK reads. Reached
 *   through the proxy (a CONNECT for the https host), it refuses the tunnel (502), and the SDK
 *   answers its caller "-1" (网络访问错误): no order is ever placed, so none is paid.
 * - The result service (http://trans.payment.example/sdk/v1.0/payResult_sdk): the form
 *   appId, orderNo is answered {"orderNo":..., "status": 3} (not paid) for every order; 2
 *   (paid) only for an order that a test has put as "paid" in {@link #orders}.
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
        return "trans.pay.example".equals(host) || "trans.payment.example".equals(host);
    }

    @Override
    public void handle(StandInServer.Request request) throws IOException {
        String orderNo = request.params().get("orderNo");
        if ("trans.pay.example".equals(request.host)) {
            request.text(502, "the order service's key can't be had");
        } else if (!"/sdk/v1.0/payResult_sdk".equals(request.path) || orderNo == null || orderNo.isEmpty()) {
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
