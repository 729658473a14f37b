/*
 * Stand-in for the IP-area service (BaseUrl.BASE_URL_TAOBAO_IP, ip.taobao.com):
 * GET service/getIpInfo.php?ip=<ip> answers {"code":0,"data":{area fields..., "ip":...}}
 * from the table in stubs/data/ip_area.json, and {"code":1,"msg":...} for an IP it doesn't know.
 */
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class IpAreaSite implements StandInServer.Site {

    private final JsonObject areas;

    IpAreaSite() throws IOException {
        try (InputStream in = IpAreaSite.class.getClassLoader().getResourceAsStream("stubs/ip_area.json")) {
            areas = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Override
    public boolean serves(String host) {
        return "ip.taobao.com".equals(host);
    }

    @Override
    public void handle(StandInServer.Request request) throws IOException {
        if (!request.path.equals("/service/getIpInfo.php")) {
            request.text(404, "no such page: " + request.path);
            return;
        }
        String ip = request.params().get("ip");
        JsonObject answer = new JsonObject();
        if (ip != null && areas.has(ip)) {
            JsonObject area = areas.getAsJsonObject(ip).deepCopy();
            area.addProperty("ip", ip);
            answer.addProperty("code", 0);
            answer.add("data", area);
        } else {
            answer.addProperty("code", 1);
            answer.addProperty("msg", "invalid ip: " + ip);
        }
        request.json(answer.toString());
    }
}
