/*
 * Stand-in for the Lingqian pay gateway (PayConfig.pay_url on pay.360lingqian.com), billing.
 * getPayParam takes the form param=<order JSON>&sign=<MD5>, records the order (po_num) and
 * answers {"ret_code":"0000","ret_content":{"pay_info":<pay page>}}; the pay page sends the
 * payer on to the pay app named by pay_content's channelType. No payment is ever made here:
 * every order stays unpaid in {@link #orders} ("paid" only if a test puts it). Whether an
 * order is paid the app asks its backend (app/getOrderStatus).
 */
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LingqianSite implements StandInServer.Site {

    /** po_num to "unpaid" / "paid". */
    public final Map<String, String> orders = new ConcurrentHashMap<>();
    private final Map<String, String> channels = new ConcurrentHashMap<>();

    @Override
    public boolean serves(String host) {
        return "pay.360lingqian.com".equals(host);
    }

    @Override
    public void handle(StandInServer.Request request) throws IOException {
        Map<String, String> form = request.params();
        if ("/h5/pay".equals(request.path) && orders.containsKey(String.valueOf(form.get("po_num")))) {
            String po = form.get("po_num");
            String channel = channels.get(po);
            String target = "weixin".equals(channel) ? "weixin://wap/pay?po_num=" + ChengheSite.enc(po)
                    : "qqwap".equals(channel) ? "mqqapi://forward/url?po_num=" + ChengheSite.enc(po)
                    : "alipays://platformapi/startapp?po_num=" + ChengheSite.enc(po);
            ChengheSite.handOffPage(request, "paid".equals(orders.get(po)) ? null : target);
            return;
        }
        if (!"/getPayParam".equals(request.path)) {
            request.text(404, "no such page: " + request.path);
            return;
        }
        JsonObject answer = new JsonObject();
        JsonObject param;
        try {
            param = new JsonParser().parse(form.get("param")).getAsJsonObject();
        } catch (RuntimeException e) {
            param = null;
        }
        if (param == null || form.get("sign") == null || !param.has("po_num") || !param.has("pay_content")) {
            answer.addProperty("ret_code", "1001");
            answer.addProperty("ret_msg", "参数不完整");
        } else {
            String po = param.get("po_num").getAsString();
            JsonObject content = new JsonParser().parse(param.get("pay_content").getAsString()).getAsJsonObject();
            orders.putIfAbsent(po, "unpaid");
            channels.put(po, content.has("channelType") ? content.get("channelType").getAsString() : "");
            JsonObject ret = new JsonObject();
            ret.addProperty("po_num", po);
            ret.addProperty("pay_info", "http://pay.360lingqian.com/h5/pay?po_num=" + ChengheSite.enc(po));
            answer.addProperty("ret_code", "0000");
            answer.addProperty("ret_msg", "成功");
            answer.add("ret_content", ret);
        }
        request.json(answer.toString());
    }
}
