/*
 * Stand-in for the DNS services that NetworkState.resolveUrl asks:
 * - the public HTTP-DNS at 119.29.29.29: GET /d?dn=<name>.&ip=<client> answers one address of
 *   the name (the caller uses the whole answer as one IP), or nothing for a name it doesn't know;
 * - the own DNS service on each address it hands out: GET /domain?dn=<name> answers the name's
 *   addresses, comma-separated, or 404 for a name it doesn't know.
 * The names and addresses are those of stubs/data/dns_zone.txt.
 */
package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DnsSite implements StandInServer.Site {

    static final String PUBLIC_DNS = "119.29.29.29";

    private final Map<String, String> zone = new LinkedHashMap<>();
    private final List<String> publicQueries = Collections.synchronizedList(new ArrayList<>());

    DnsSite() throws IOException {
        try (InputStream in = DnsSite.class.getClassLoader().getResourceAsStream("stubs/dns_zone.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length == 2 && !fields[0].startsWith("#")) {
                    zone.put(fields[0], fields[1]);
                }
            }
        }
    }

    /** The names asked of the public HTTP-DNS so far, in order. */
    public List<String> publicQueries() {
        return new ArrayList<>(publicQueries);
    }

    @Override
    public boolean serves(String host) {
        if (PUBLIC_DNS.equals(host)) {
            return true;
        }
        for (String addresses : zone.values()) {
            if (("," + addresses + ",").contains("," + host + ",")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void handle(StandInServer.Request request) throws IOException {
        String name = request.params().get("dn");
        name = name == null ? "" : name.replaceFirst("\\.$", "");
        String addresses = zone.get(name);
        if (PUBLIC_DNS.equals(request.host) && request.path.equals("/d")) {
            publicQueries.add(name);
            request.text(200, addresses == null ? "" : addresses.split(",")[0]);
        } else if (!PUBLIC_DNS.equals(request.host) && request.path.equals("/domain") && addresses != null) {
            request.text(200, addresses);
        } else {
            request.text(404, "unknown: " + request.path + " " + name);
        }
    }
}
