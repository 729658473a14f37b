/*
 * Stand-in for the statistics upload (TraceUploader; the URLs initOpenId hands Tracer.start and
 * TraceUploader's own defaults): POST /useractive with a JSON object is kept and answered 200;
 * anything else is refused.
 */
package stubs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StatisticsSite implements StandInServer.Site {

    private static final List<String> HOSTS = Arrays.asList("data.stats.example", "backup-data.stats.example",
            "data.samplesdk.example", "backup-data.samplesdk.example");

    private final List<JSONObject> uploads = Collections.synchronizedList(new ArrayList<>());

    /** The uploads received so far, in order. */
    public List<JSONObject> uploads() {
        return new ArrayList<>(uploads);
    }

    @Override
    public boolean serves(String host) {
        return HOSTS.contains(host);
    }

    @Override
    public void handle(StandInServer.Request request) throws IOException {
        if (!request.method.equals("POST") || !request.path.equals("/useractive")) {
            request.text(404, "no such page: " + request.method + " " + request.path);
            return;
        }
        try {
            uploads.add(new JSONObject(request.bodyText()));
        } catch (JSONException e) {
            request.text(400, "not a JSON object");
            return;
        }
        request.json("{}");
    }
}
